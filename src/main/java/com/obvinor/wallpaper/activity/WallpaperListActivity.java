/*
 * Shows the wallpapers of one collection or one category in a three-column grid, chosen by the
 * ctype extra, and can share that set. initViews injects the four extras through the router and
 * sets up the grid. initData creates the service and adapter and sends the first request.
 * initListeners, which needs that adapter, then connects retry, share, item clicks, paging and
 * pull-to-refresh. loadData pages by the number of items already loaded and sets the adapter's
 * empty, end or load-more state. Requests are tracked in disposables for release in onDestroy, and
 * tapping a wallpaper opens the picker with the whole loaded list and the tapped position.
 */
package com.obvinor.wallpaper.activity;

import android.annotation.SuppressLint;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.HttpResult;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperListAdapter;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.Autowired;
import def.R;
import def.Router;
import def.Route;
import def.SpaceItemDecoration;
import def.StringUtils;
import com.obvinor.common.skin.SkinManager;
import def.WallpaperService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * 壁纸列表页面(分类、收藏集复用)
 */
@Route(path = "/wallpaper/list")
public class WallpaperListActivity extends BaseSkinActivity {
    /**
     * Id of the collection or category whose wallpapers are listed; it is used in every request
     * and in the share link.
     */
    @Autowired(name = "cid")
    String collectionId;
    @Autowired(name = "cname")
    String collectionName;
    /**
     * Equal to TYPE_COLLECTION for a collection; any other value, null included, is treated as a
     * category.
     */
    @Autowired(name = "ctype")
    String collectionType;
    /**
     * Image URL used as the share picture and repeated in the share link.
     */
    @Autowired(name = "cover")
    String cover;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private WallpaperService service;
    private Observable<HttpResult<PagedData<Wallpaper>>> observable;
    @SuppressLint("StaticFieldLeak")
    private WallpaperListAdapter adapter;

    /**
     * Request code passed when the share screen is opened for a result.
     */
    private final int REQUEST_SHARE = 7123;
    public static final int SPAN_COUNT = 3;
    public static final String TYPE_COLLECTION = "collection";
    public static final String TYPE_CATEGORY = "category";
    /**
     * Number of rows asked for in each request; a shorter reply marks the last page.
     */
    private final int COUNT = 48;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void initViews() {
        Router.getInstance().inject(this);
        enableSkin(true);
        // collectionName is set here only because the injection above ran first.
        setTitle(collectionName);
        mRecyclerView = (RecyclerView) $(R.id.common_rcv);
        refreshLayout = (SwipeRefreshLayout) $(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.wallpaper_list_item_space));
        spaceDecoration.setEdgeIncluded(false);
        mRecyclerView.addItemDecoration(spaceDecoration);
    }

    @Override
    public void initData() {
        // Service and adapter are created here rather than in initViews, so initListeners must run
        // after this method.
        service = ApiClient.getRetrofit(this).create(WallpaperService.class);
        adapter = new WallpaperListAdapter(this);
        refreshLayout.setRefreshing(true);
        adapter.initWithContext(this);
        // Paging starts while 9 items are left below the visible ones, which is three rows of the
        // three-column grid.
        adapter.setPreLoadNumber(9);
        loadData(false);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData(boolean loadMore) {
        // For example, with 96 wallpapers loaded, load-more asks for rows from offset 96.
        int offset = loadMore ? adapter.getData().size() : 0;
        // Calling equals on the constant keeps a null collectionType from throwing; null goes to
        // the category request.
        if (TYPE_COLLECTION.equals(collectionType)) {
            observable = service.getWallpapersByCollection(collectionId, 0, offset, COUNT);
        } else {
            observable = service.getWallpapersByCategory(collectionId, 0, offset, COUNT);
        }

        ApiClient.subscribe(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(Object data) {
                handleResult((PagedData<Wallpaper>) data);
            }

            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            public void handleResult(PagedData<Wallpaper> data) {
                if (!loadMore) {
                    adapter.clearAll();
                }
                adapter.addData(data.getRows());
                // An empty list shows the empty view. Otherwise a reply shorter than COUNT, e.g.
                // 20 of 48, ends paging, and a full one leaves paging open.
                if (adapter.getDataCount() == 0) {
                    adapter.showEmptyView();
                } else if (data.getRows().size() < COUNT) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                refreshLayout.setRefreshing(false);
                // On failure, rows already shown stay and the footer reports the failed page; with
                // no rows, the error view replaces the list.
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
        // Every adapter call here needs initData to have run, since the adapter is created there.
        adapter.setOnErrorRetryListener(this::refreshData);
        addActionBarAction(R.drawable.ic_action_bar_share, this::onShareClick);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setLoadingFooter(new WallpaperLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void refreshData() {
        refreshLayout.setRefreshing(true);
        loadData(false);
    }

    /**
     * Builds the share data from the injected fields. Only the name is encoded for the link; id,
     * type and cover are added as they are.
     */
    private void onShareClick(View view) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setPictureUrl(cover);
        shareInfo.setTitle("来自示例应用的壁纸专辑");
        shareInfo.setDescription(collectionName);

        String encodeName = StringUtils.encode(collectionName);
        shareInfo.setUrl("https://www.launcher.example/wallpaper/list?cid="
                + collectionId + "&cname=" + encodeName
                + "&ctype=" + collectionType
                + "&cover=" + cover);
        // Opens the share screen expecting a result under REQUEST_SHARE.
        Router.getInstance()
                .build("/share/main")
                .withParcelable("shareInfo", shareInfo)
                .navigateForResult(this, REQUEST_SHARE);
    }

    /**
     * The adapter parameter hides the field, so this.adapter supplies the data. That data is
     * copied into a new ArrayList for the parcelable list extra, and position indexes that list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.getInstance()
                .build("/wallpaper/picker")
                .withInt("position", position)
                .withParcelableArrayList("data_list", new ArrayList<>(this.adapter.getData()))
                .navigate(this);
    }

    private void loadMore() {
        loadData(true);
    }

    private void onRefresh() {
        loadData(false);
    }
}
