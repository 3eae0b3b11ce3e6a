/*
 * Fills each row of the item_news_choiceness layout with a news item's title, summary, formatted
 * publish date and a thumbnail cover. Unlike NewsCommonAdapter it keeps no context or theme
 * colors, so the text colors come only from the layout.
 */
package com.obvinor.mimikkoui.information_feature.function.news;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;

import def.DateUtils;

public class NewsSpecialAdapter extends BaseRecyclerAdapter<NewsModel.NewsItemModel> {

    @Override
    protected void convert(BaseViewHolder helper, NewsModel.NewsItemModel item) {
        bindItem(helper,item);
    }

    public NewsSpecialAdapter() {
        super(R.layout.item_news_choiceness);
    }

    protected void bindItem(BaseViewHolder helper, NewsModel.NewsItemModel item) {
        helper.setText(R.id.news_special_title, item.getTitle())
                .setText(R.id.news_special_summary, item.getSummary())
                .setText(R.id.news_special_time, DateUtils.formatDate(item.getPublisDate()));

        String url = item.getCoverUrl();
        // The raw cover URL is rewritten by buildThumbUrl with 50 before loading. The row view
        // supplies the context for the loader, so none needs to be stored.
        url = ImageUrlBuilder.buildThumbUrl(url, 50);
        ImageView imageView = helper.getView(R.id.news_special_imageview);
        ImageLoader.getInstance().load(helper.itemView.getContext(), url, imageView);
    }
}
