/*
 * Runs the news search screen opened by the "/information/search" route. A submitted keyword is
 * stored, and doSearchIfNeeded clears the list, shows loading and asks the presenter to search.
 * The presenter reports back through showResults, showLoadMoreResult and showLoadError, which move
 * the adapter between content, footer, empty and error states. Paging passes the current item
 * count to presenter.loadMore as the offset. Tapping a row opens the detail route with that item's
 * news id, and skin changes are pushed into the adapter's colors.
 */
package com.obvinor.mimikkoui.information_feature.function.news_search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingFooterView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;

import def.DisplayUtils;
import def.KeyboardUtils;
import def.Route;
import def.Router;
import def.SpaceItemDecoration;

import java.util.List;

@Route(path ="/information/search" )
public class NewsSearchActivity extends MvpActivity<NewsSearchPresenter> implements NewsSearchContract.NewsSearchView {

    private static final String TAG = "NewsSearchActivity";

    private RecyclerView mRecyclerView;

    private EditText searchEditText;

    private NewsSearchAdapter newsAdapter;
    /**
     * Holds the last submitted keyword and stays null until the first submit; the error-retry
     * listener reuses it to rerun the same search.
     */
    private String searchKeyword;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected NewsSearchPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Separate from createPresenter so a subclass can supply a different presenter.
     */
    protected NewsSearchPresenter newPresenter() {
        return new NewsSearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_search;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_search_toolbar_white;
    }

    protected void onLayoutChanged(int left, int top, int right, int bottom) {
    }

    public void onPageStarted() {
    }

    public void onPageStopped() {
    }

    @Override
    public void initViews() {
        searchToolbar.setCancelOnClickListener(v -> onCancelClicked(v));
        searchToolbar.setSearchActionListener(keyword -> onSearchSubmitted(keyword));
        searchEditText = searchToolbar.getSearchEditText();
        // Focus goes straight to the search field so the user can type as soon as the screen
        // opens.
        searchEditText.requestFocus();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsSearchAdapter(this);
        newsAdapter.setLoadingFooter(new LoadingFooterView());
        mRecyclerView.setAdapter(newsAdapter);

        // Items are spaced by 5dp, converted to pixels for this screen.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DisplayUtils.dip2px(this, 5), true, false));

        newsAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        newsAdapter.setOnLoadMoreListener(() -> onLoadMoreRequested(), mRecyclerView);
        // A retry from the error view reruns the whole search rather than loading another page.
        newsAdapter.setOnErrorRetryListener(() -> doSearchIfNeeded());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The keyboard is dismissed as soon as the user starts dragging the list, not on
                // every scroll event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(mRecyclerView);
                }
            }
        });

    }

    private void onCancelClicked(View view) {
        KeyboardUtils.hideKeyboard(searchEditText);
        finish();
    }

    private void onSearchSubmitted(String keyword) {
        this.searchKeyword = keyword;
        doSearchIfNeeded();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        NewsModel.NewsItemModel model = newsAdapter.getItem(position);
        Router.getInstance().build("/information/detail")
                .withString("key_newsid",model.getNewsId())
                .navigate(this);

    }

    private void onLoadMoreRequested() {
        // The number of items already shown is the offset; with 20 results loaded, the next page
        // is requested with loadMore(20).
        presenter.loadMore(newsAdapter.getDataCount());
    }

    private void doSearchIfNeeded() {
        // A null or empty keyword does nothing, so a retry before any submit is a no-op. Clearing
        // comes before showLoading so a new search replaces the old results instead of appending
        // to them.
        if (!TextUtils.isEmpty(searchKeyword)) {
            newsAdapter.clearAll();
            newsAdapter.showLoading();
            presenter.doSearch(searchKeyword);
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    @Override
    public void showResults(List<NewsModel.NewsItemModel> list) {
        // The first page and later pages are both appended; the first page lands in the list
        // cleared by doSearchIfNeeded.
        newsAdapter.addAll(list);
    }

    @Override
    public void showLoadError() {
        // If items are already shown, the failure belongs to a later page and only the footer
        // shows it; with no items, the full error view offers a retry.
        if (newsAdapter.getDataCount() > 0) {
            newsAdapter.loadMoreFail();
        } else {
            newsAdapter.showErrorView();
        }
    }

    @Override
    public void showLoadMoreResult(boolean hasMoreData) {
        // There are three outcomes: more pages remain, so the footer stays ready; no more pages
        // and no items, so the empty view shows; or no more pages after some items, so the footer
        // shows the end.
        if (hasMoreData) {
            newsAdapter.loadMoreComplete();
        } else if (newsAdapter.getDataCount() == 0) {
            newsAdapter.showEmptyView();
        } else {
            newsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        refreshAdapterColors();
    }

    private void refreshAdapterColors() {
        // The null check covers a skin change that arrives before initViews has created the
        // adapter.
        if (newsAdapter != null) {
            newsAdapter.applyThemeColors(this);
        }
    }
}
