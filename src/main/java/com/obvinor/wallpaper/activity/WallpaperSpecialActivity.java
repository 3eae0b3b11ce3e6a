/*
 * Shows a vertical list of special wallpaper categories, loaded page by page through
 * WallpaperService.getCategories. The first load, pull-to-refresh and the error-view retry all
 * call loadPage(false), which replaces the list. Scrolling near the end calls loadPage(true),
 * which appends the next page. Every request's subscription is collected in disposables, and
 * onDestroy clears it. initData and initListeners use the adapter, spinner and RecyclerView built
 * in initViews. Tapping a row routes to "/wallpaper/list" with that category's id, title and
 * cover.
 */
package com.obvinor.wallpaper.activity;

import android.graphics.Rect;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperSpecialAdapter;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.DisplayUtils;
import def.LoadingHelper;
import def.R;
import def.Route;
import def.Router;
import com.obvinor.common.skin.SkinManager;
import def.WallpaperService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 专题壁纸
 *
 */
@Route(path = "/wallpaper/special")
public class WallpaperSpecialActivity extends BaseSkinActivity {

    /**
     * Rows asked for per request. A page shorter than this marks the end of the list: 30 rows ends
     * load-more, while 48 rows allows another request.
     */
    public static final int PAGE_SIZE = 48;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private WallpaperSpecialAdapter adapter;
    /**
     * Holds each request's subscription, added in onStart, so onDestroy can dispose all pending
     * requests together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private WallpaperService apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    public void initViews() {
        Router.getInstance().inject(this);
        setImmersive(true);

        apiService = ApiClient.getRetrofit(this).create(WallpaperService.class);
        adapter = new WallpaperSpecialAdapter(this);
        // Footer the adapter shows while the next page is loading.
        adapter.setLoadingFooter(new WallpaperLoadMoreView());
        swipeRefresh = (SwipeRefreshLayout) $(R.id.swipe_refresh);
        // The refresh spinner takes the current skin theme colour, read once here.
        swipeRefresh.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        mRecyclerView = (RecyclerView) $(R.id.common_rcv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // Every item gets 2dp on all four sides, so two neighbouring rows sit 4dp apart and the
        // outer edges get 2dp.
        SpacingDecoration spacingDecoration = new SpacingDecoration(DisplayUtils.dip2px(this, 2));
        mRecyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    public void initData() {
        // The spinner is shown before the first request, and onFinish turns it off whether the
        // request succeeds or fails.
        swipeRefresh.setRefreshing(true);

        adapter.initWithContext(this);
        //初始化设置
        adapter.setPreLoadNumber(2);

        loadPage(false);
    }

    /**
     * With append false the result replaces the list, and with append true it is added after it.
     * For example, after two full pages the adapter holds 96 items, so the third request uses 96.
     */
    private void loadPage(final boolean append) {
        // when appending, the current item count is the offset of the next page
        int page = append ? adapter.getData().size() : 0;
        // The callback receives an untyped result, which onSuccess casts to
        // PagedData<WallpaperCategory>.
        ApiClient.subscribe(apiService.getCategories(0, page, PAGE_SIZE, true), new ApiCallback(this) {
            @Override
            public void onSuccess(Object data) {
                onCategoriesLoaded((PagedData<WallpaperCategory>) data);
            }

            @Override
            public void onStart() {
                // Registers this request's subscription so onDestroy can cancel it.
                disposables.add(getDisposable());
            }

            public void onCategoriesLoaded(PagedData<WallpaperCategory> data) {
                // Old rows are cleared only once the new page has arrived, so a failed refresh
                // leaves the previous list in place.
                if (!append) {
                    adapter.clearAll();
                }
                adapter.addData(data.getRows());
                // After a replace, a zero count means the server returned no rows. When appending,
                // the adapter already had items, so this branch is not taken.
                if (adapter.getDataCount() == 0) {
                    adapter.showEmptyView();
                } else {
                    // If the last full page holds exactly 48 rows, load-more is completed once
                    // more. The next request then returns 0 rows, which is fewer than 48 and ends
                    // the list.
                    if (data.getRows().size() < PAGE_SIZE) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                LoadingHelper.hideLoading(WallpaperSpecialActivity.this);
            }

            @Override
            public void onFinish(boolean success) {
                // Runs for both outcomes, so the spinner never stays on after a request.
                swipeRefresh.setRefreshing(false);

                // If a failure happens while rows are shown, only the footer reports it and the
                // list is kept. With no rows, the full error view appears, and its retry reloads
                // the first page.
                if (!success) {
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
        // Retry and pull-to-refresh both load from offset 0, replacing whatever is shown.
        adapter.setOnErrorRetryListener(this::reload);
        adapter.setOnItemClickListener(this::onItemClick);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        // Load-more is bound to mRecyclerView, and onLoadMore appends the next page.
        adapter.setOnLoadMoreListener(this::onLoadMore, mRecyclerView);
    }

    private void reload() {
        loadPage(false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the click, and the clicked adapter's items are WallpaperCategory
        // objects added by onCategoriesLoaded.
        WallpaperCategory category = (WallpaperCategory) adapter.getData().get(position);
        // Passes id, title and cover as strings, plus a fixed ctype of "category".
        Router.getInstance().build("/wallpaper/list")
                .withString("cid",category.getId())
                .withString("cname",category.getTitle())
                .withString("cover",category.getCover())
                .withString("ctype","category")
                .navigate(getContext());
    }

    private void onRefresh() {
        loadPage(false);
    }

    private void onLoadMore() {
        loadPage(true);
    }

    /**
     * Inset changes are ignored on this screen.
     */
    protected void onInsetsChanged(int top, int bottom, int left, int right) {

    }

    @Override
    public void onBackPressed() {
        // TaskManager gets the first chance at the back press. If it handles it, the activity
        // stays open.
        if (TaskManager.getInstance().handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests stops their callbacks from touching the views of a destroyed
        // activity.
        disposables.clear();
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applies the same spacing to every side of every item, whatever its position.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
