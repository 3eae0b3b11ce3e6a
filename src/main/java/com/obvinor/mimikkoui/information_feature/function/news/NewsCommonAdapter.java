/*
 * Fills each news row of the item_news_model layout with the item's title, summary, formatted
 * publish date and a cover image. The cover URL is rebuilt for a fixed display size before the
 * shared ImageLoader fetches it. applyThemeColors resolves the text colors for the current theme
 * into two int fields. Each later bind then applies those colors to the row.
 */
package com.obvinor.mimikkoui.information_feature.function.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;

import def.DateUtils;
import def.DisplayUtils;
import def.ThemeManager;

public class NewsCommonAdapter extends BaseRecyclerAdapter<NewsModel.NewsItemModel> {

    private Context mContext;

    private int titleColor;

    private int secondaryTextColor;

    public NewsCommonAdapter(Context context) {
        super(R.layout.item_news_model);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel.NewsItemModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, NewsModel.NewsItemModel item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.summary, item.getSummary())
                .setText(R.id.date, DateUtils.formatDate(item.getPublisDate()));

        // titleColor stays 0 until applyThemeColors has run, so rows bound before that keep the
        // layout's own colors; the summary and date share secondaryTextColor.
        if (titleColor != 0) {
            helper.setTextColor(R.id.title, titleColor)
                    .setTextColor(R.id.summary, secondaryTextColor)
                    .setTextColor(R.id.date, secondaryTextColor);
        }

        // The cover is requested at 120dp wide with a 3:2 ratio; at a density of 3, for example,
        // width is 360px and height is (int)(360 / 1.5) = 240px.
        int width = DisplayUtils.dip2px(mContext, 120);
        String url = item.getCoverUrl();
        url = ImageUrlBuilder.buildUrl(url, width, (int) (width / 1.5), 80);

        ImageView imageView = helper.getView(R.id.cover);
        // The image is loaded with the row view's context rather than mContext.
        ImageLoader.getInstance().load(helper.itemView.getContext(), url, imageView);
    }

    @Override
    public void applyThemeColors(Context context) {
        super.applyThemeColors(context);
        boolean isCustomTheme = ThemeManager.getInstance().isCustomThemeEnabled();
        // With the custom theme on, both colors come from the _custom resources; otherwise the
        // default title and date colors are used.
        titleColor = ContextCompat.getColor(context,
                isCustomTheme ? R.color.news_title_color_custom : R.color.news_title_color);
        secondaryTextColor = ContextCompat.getColor(context,
                isCustomTheme ? R.color.textColorGrayDark_custom : R.color.news_date_color);
    }
}
