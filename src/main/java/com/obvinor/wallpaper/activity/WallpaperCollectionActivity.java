/*
 * Lists wallpaper collections in a two-column grid: either all of them, or only those of the
 * category passed in by the category screen. initViews injects that category through the router
 * before using it for the title, then builds the refresh layout, the service and the adapter.
 * initData starts the first load, and the listeners from initListeners route refresh, retry and
 * scrolling into loadData. loadData picks the request from the category, pages by the number of
 * items already loaded, and sets the adapter's empty, end or load-more state from each reply.
 * Subscriptions are kept in disposables for release in onDestroy, and tapping a collection opens
 * the wallpaper list for it.
 */
package com.obvinor.wallpaper.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.HttpResult;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperCollectionAdapter;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.Autowired;
import def.R;
import def.Router;
import def.Route;
import def.SpaceItemDecoration;
import com.obvinor.common.skin.SkinManager;
import def.WallpaperService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 壁纸收藏列表
 */
@Route(path = "/wallpaper/collections")
public class WallpaperCollectionActivity extends BaseSkinActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private WallpaperCollectionAdapter adapter;
    private WallpaperService service;
    @Autowired
    public WallpaperCategory category;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Number of rows asked for in each request; a shorter reply marks the last page.
     */
    private static final int PAGE_SIZE = 48;
    /**
     * Request built by the latest loadData call; each call replaces it.
     */
    Observable<HttpResult<PagedData<WallpaperCollection>>> observable;
    public static final int SPAN_COUNT = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void initViews() {
        // Injection must come before the title is set and before any load, because both read
        // category.
        Router.getInstance().inject(this);
        enableSkin(true);
        if (category != null) setTitle(category.getTitle());
        refreshLayout = (SwipeRefreshLayout) $(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        service = ApiClient.getRetrofit(this).create(WallpaperService.class);
        adapter = new WallpaperCollectionAdapter(this);
        adapter.setLoadingFooter(new WallpaperLoadMoreView());
        adapter.setEnableLoadMore(true);
        mRecyclerView = (RecyclerView) $(R.id.common_rcv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.wallpaper_category_item_space)));
    }

    @Override
    public void initData() {
        refreshLayout.setRefreshing(true);
        adapter.setPreLoadNumber(4);
        adapter.initWithContext(this);
        loadData(false);
    }

    private void loadData(boolean loadMore) {
        int offset = loadMore ? adapter.getData().size() : 0;
        // A missing category, or one without an id, falls back to listing all collections;
        // otherwise only that category's collections are requested.
        if (category == null || category.getId() == null) {
            observable = service.getCollections(0, offset, PAGE_SIZE);
        } else if (category != null) {
            observable = service.getCollectionsByCategory(category.getId(), 0, offset, PAGE_SIZE);
        }

        // If no request was built, the spinner is stopped and nothing is sent.
        if (observable == null) {
            refreshLayout.setRefreshing(false);
            return;
        }

        ApiClient.subscribe(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(Object data) {
                handleResult((PagedData<WallpaperCollection>) data);
            }

            @Override
            public void onStart() {
                // Registering the disposable lets onDestroy cancel this request.
                disposables.add(getDisposable());
            }

            public void handleResult(PagedData<WallpaperCollection> data) {
                // Only a fresh load replaces the rows; load-more appends to them.
                if (!loadMore) {
                    adapter.clearAll();
                }
                adapter.addData(data.getRows());
                // With 48 rows asked for, a reply of 30 ends paging and a reply of 48 allows
                // another page. A list still holding no rows after the reply shows the empty view.
                if (adapter.getDataCount() == 0) {
                    adapter.showEmptyView();
                } else if (data.getRows().size() < PAGE_SIZE) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                refreshLayout.setRefreshing(false);
                // No separate error handler is overridden here, so failures are handled in this
                // branch. A list with rows shows a load-more failure, and an empty one shows the
                // error view.
                if (!isSuccess) {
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
     * Passes the collection's id, title and cover, plus the collection type, as string extras that
     * the wallpaper list's injector reads back.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WallpaperCollection collection = (WallpaperCollection) adapter.getData().get(position);
        Router.getInstance()
                .build("/wallpaper/list")
                .withString("cid", collection.getId())
                .withString("cname", collection.getTitle())
                .withString("cover",collection.getCover())
                .withString("ctype",WallpaperListActivity.TYPE_COLLECTION)
                .navigate(getContext());
    }

    private void onRefresh() {
        loadData(false);
    }

    private void loadMore() {
        loadData(true);
    }
}
