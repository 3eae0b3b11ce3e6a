package com.obvinor.mimikkoui.information_feature.function.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingFooterView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.DisplayUtils;
import def.NewsCenterService;
import def.Route;
import def.Router;
import def.SpaceItemDecoration;

import java.util.Collections;
import java.util.List;

/**
 * The news centre, reached through the "/information/newscenter" route: the news server's
 * articles, {@link #PAGE_SIZE} a page; a tap opens the article's page.
 */
@Route(path = "/information/newscenter")
public class NewsCenterActivity extends BaseSkinActivity {

    static final int PAGE_SIZE = 20;

    private NewsCommonAdapter newsAdapter;
    private NewsCenterService service;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_search;
    }

    @Override
    public void initViews() {
        setBackEnabled(true);
        RecyclerView recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DisplayUtils.dip2px(this, 5), true, false));
        newsAdapter = new NewsCommonAdapter(this);
        newsAdapter.setLoadingFooter(new LoadingFooterView());
        recyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener((adapter, view, position) -> Router.getInstance()
                .build("/information/detail")
                .withString("key_newsid", newsAdapter.getItem(position).getNewsId())
                .navigate(this));
        // The current item count is the offset of the next page; a failed page is asked again.
        newsAdapter.setOnLoadMoreListener(this::loadPage, recyclerView);
        newsAdapter.setOnErrorRetryListener(this::loadPage);
    }

    @Override
    public void initData() {
        service = ApiClient.getRetrofit(this).create(NewsCenterService.class);
        loadPage();
    }

    private void loadPage() {
        newsAdapter.showLoading();
        ApiClient.request(service.getNews(newsAdapter.getDataCount(), PAGE_SIZE)
                .compose(this.<NewsModel>bindToLifecycle()), new ApiCallback<NewsModel>() {
            @Override
            public void onSuccess(NewsModel response) {
                List<NewsModel.NewsItemModel> rows = response.getRows() == null
                        ? Collections.emptyList() : response.getRows();
                newsAdapter.addAll(rows);
                // A full page means more may follow.
                if (rows.size() >= PAGE_SIZE) {
                    newsAdapter.loadMoreComplete();
                } else if (newsAdapter.getDataCount() == 0) {
                    newsAdapter.showEmptyView();
                } else {
                    newsAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                newsAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (newsAdapter != null) {
            newsAdapter.applyThemeColors(this);
        }
    }
}
