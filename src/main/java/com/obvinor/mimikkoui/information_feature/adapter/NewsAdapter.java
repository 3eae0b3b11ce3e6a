/*
 * Binds news items into item_news_model rows: title, formatted publish date and cover image.
 * updateTheme fills the color fields according to the active skin. convert applies those colors
 * only after they have been set, so rows bound before any theme update keep the layout's own
 * colors.
 */
package com.obvinor.mimikkoui.information_feature.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.gs.TimeUtils;
import com.obvinor.common.gu.ImageLoader;
import com.obvinor.common.gz.SkinManager;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

public class NewsAdapter extends BaseRecyclerAdapter<NewsModel.NewsItemModel> {

    public NewsAdapter() {
        super(R.layout.item_news_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel.NewsItemModel item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.date, TimeUtils.formatTime(item.getPublisDate()));
        // A zero value means updateTheme has not run yet, because an int field defaults to 0; in
        // that case the title and date keep their layout colors.
        if (titleColor != 0) {
            helper.setTextColor(R.id.title, titleColor)
                    .setTextColor(R.id.date, dateColor);
        }

        // ImageLoader loads the cover URL into the row's cover ImageView, using the row view's
        // context.
        ImageLoader.getInstance().load(helper.itemView.getContext(),
                item.getCoverUrl(), (ImageView) helper.getView(R.id.cover));
    }

    int titleColor;
    int dateColor;
    int contentBackgroundColor;

    @Override
    public void updateTheme(Context context) {
        super.updateTheme(context);

        final boolean isDefaultTheme = SkinManager.getInstance().isDefaultSkin();

        // The choice depends on whether the default skin is active. convert reads these values for
        // every row it binds afterwards.
        titleColor = ContextCompat.getColor(context, !isDefaultTheme ? R.color.news_title_color:R.color.news_title_color_custom);
        dateColor = ContextCompat.getColor(context, !isDefaultTheme ? R.color.news_date_color : R.color.news_date_color_custom);

        contentBackgroundColor = ContextCompat.getColor(context, !isDefaultTheme ? R.color.contentBackgroundWhite : R.color.contentBackgroundCustom);
    }
}
