package com.obvinor.mimikkoui.information_feature.function.news_search;

import com.obvinor.common.mvp.BaseView;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;

import java.util.List;

/**
 * The news search screen and its presenter.
 */
public interface NewsSearchContract {

    interface NewsSearchView extends BaseView {

        /** A page of results, to add after those shown. */
        void showResults(List<NewsModel.NewsItemModel> list);

        /** The request failed. */
        void showLoadError();

        /** The page has come; whether more pages may follow. */
        void showLoadMoreResult(boolean hasMoreData);
    }
}
