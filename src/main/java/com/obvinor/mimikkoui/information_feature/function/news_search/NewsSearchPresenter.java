package com.obvinor.mimikkoui.information_feature.function.news_search;

import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;

import def.NewsCenterService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

/**
 * Searches the news server for a keyword, {@link #PAGE_SIZE} articles a page: a search asks for the
 * first page, a load-more for the page after the articles already shown. A full page means more
 * may follow.
 */
public class NewsSearchPresenter implements BasePresenter<NewsSearchContract.NewsSearchView> {

    static final int PAGE_SIZE = 20;

    private NewsSearchContract.NewsSearchView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    private String keyword;

    public NewsSearchPresenter(NewsSearchContract.NewsSearchView view) {
        this.view = view;
    }

    @Override
    public void attachView(NewsSearchContract.NewsSearchView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        requests.clear();
        view = null;
    }

    public void doSearch(String keyword) {
        this.keyword = keyword;
        // a new search drops the pages still coming for the old one
        requests.clear();
        request(0);
    }

    public void loadMore(int offset) {
        if (keyword != null) {
            request(offset);
        }
    }

    private void request(int offset) {
        NewsCenterService service = ApiClient.getRetrofit(view.getContext()).create(NewsCenterService.class);
        ApiClient.request(service.searchNews(keyword, offset, PAGE_SIZE), new ApiCallback<NewsModel>() {
            @Override
            public void onStart() {
                requests.add(getDisposable());
            }

            @Override
            public void onSuccess(NewsModel response) {
                if (view == null) return;
                List<NewsModel.NewsItemModel> rows = response.getRows() == null
                        ? Collections.emptyList() : response.getRows();
                view.showResults(rows);
                view.showLoadMoreResult(rows.size() >= PAGE_SIZE);
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }
}
