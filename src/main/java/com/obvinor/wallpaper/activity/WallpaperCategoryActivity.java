/*
 * Shows wallpaper categories in a two-column grid and loads them from the server in pages of
 * PAGE_SIZE. initViews builds the refresh layout, the Retrofit service and the adapter. initData
 * starts the first load, and the listeners set in initListeners (pull-to-refresh, error retry and
 * scroll-triggered paging) all end in loadData. loadData asks for a page whose offset equals the
 * number of items already held, then sets the adapter to its empty, error, end or more-to-come
 * state. Each request's subscription is kept in disposables so onDestroy can drop any that are
 * still running, and tapping a category opens the collection list for it.
 */
package com.obvinor.wallpaper.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperCategoryAdapter;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.R;
import def.Router;
import def.Route;
import def.SpaceItemDecoration;
import com.obvinor.common.skin.SkinManager;
import def.WallpaperService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 壁纸分类列表
 */
@Route(path = "/wallpaper/categories")
public class WallpaperCategoryActivity extends BaseSkinActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private WallpaperCategoryAdapter adapter;
    private WallpaperService service;
    /**
     * Holds the subscription of every request made by loadData; it is cleared in onDestroy so no
     * callback touches views after the activity ends.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static final int SPAN_COUNT = 2;
    /**
     * Number of rows asked for in each request; a reply with fewer rows than this is treated as
     * the last page.
     */
    public static final int PAGE_SIZE = 40;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests here keeps their callbacks from updating the adapter and
        // refresh layout of a destroyed activity.
        disposables.clear();
    }

    @Override
    public void initViews() {
        enableSkin(true);
        refreshLayout = (SwipeRefreshLayout) $(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        service = ApiClient.getRetrofit(this).create(WallpaperService.class);
        adapter = new WallpaperCategoryAdapter(this);
        adapter.setLoadingFooter(new WallpaperLoadMoreView());
        mRecyclerView = (RecyclerView) $(R.id.common_rcv);
        mRecyclerView.setLayoutManager(
                new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.wallpaper_category_item_space)));
    }

    @Override
    public void initData() {
        refreshLayout.setRefreshing(true);
        adapter.initWithContext(this);
        // Load-more is triggered while 4 items are still left below the visible ones, so the next
        // page starts before the user reaches the bottom.
        adapter.setPreLoadNumber(4);
        loadData(false);
    }

    /**
     * Requests one page of categories. With loadMore false it restarts from offset 0 and replaces
     * the list; with true it appends after the rows already shown.
     */
    private void loadData(boolean loadMore) {
        // The offset is the number of items already held, e.g. after two full pages of 40 the next
        // request starts at 80.
        int offset = loadMore ? adapter.getData().size() : 0;
        ApiClient.subscribe(service.getCategories(0, offset, PAGE_SIZE, false),
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((PagedData<WallpaperCategory>) data);
                    }

                    @Override
                    public void onStart() {
                        // Registering the disposable lets onDestroy cancel this request.
                        disposables.add(getDisposable());
                    }

                    public void handleResult(PagedData<WallpaperCategory> data) {
                        // A refresh clears the old rows only once the new page has arrived, so the
                        // list stays filled while the request is in flight.
                        if (!loadMore) {
                            adapter.clearAll();
                        }

                        adapter.addData(data.getRows());

                        // The order of checks matters. An empty list shows the empty view first.
                        // Otherwise a short page, e.g. 25 rows when 40 were asked for, ends
                        // paging, and a full page leaves load-more on for the next call.
                        if (adapter.getDataCount() == 0) {
                            adapter.showEmptyView();
                        } else if (data.getRows().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only a first load or a refresh wipes the list and shows the error view;
                        // a failed load-more keeps the rows already shown.
                        if (!loadMore) {
                            adapter.clearAll();
                            adapter.showErrorView();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Stops the spinner started by initData, refreshData or the swipe gesture,
                        // whatever the outcome.
                        refreshLayout.setRefreshing(false);
                        if (!isSuccess) {
                            // On failure, a list that has rows shows a load-more failure in its
                            // footer; an empty one shows the error view.
                            if (adapter.getDataCount() > 0) {
                                adapter.loadMoreFail();
                            } else {
                                adapter.showErrorView();
                            }
                        }
                    }
                });
    }


    @Override
    public void initListeners() {
        // These listeners use adapter, refreshLayout and mRecyclerView, so they must be set after
        // initViews has created them.
        adapter.setOnErrorRetryListener(this::refreshData);
        adapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
    }

    private void refreshData() {
        refreshLayout.setRefreshing(true);
        loadData(false);
    }

    /**
     * Passes the tapped category as a Parcelable under the key "category", which the collection
     * screen's injector reads.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.getInstance()
                .build("/wallpaper/collections")
                .withParcelable("category", (WallpaperCategory) adapter.getData().get(position))
                .navigate(this);
    }

    private void onRefresh() {
        loadData(false);
    }

    private void loadMore() {
        loadData(true);
    }
}
