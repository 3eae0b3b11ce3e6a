/*
 * Shows the questions of one help category page by page, for the typeId and title it receives when
 * routed from the help home screen. fetchPage(0) loads the first page and clears the list, and
 * pull-to-refresh starts again from there. The adapter's reload callback calls onLoadMore, which
 * derives the next page from the rows shown. Each page becomes question rows, with the category
 * title inserted as the first row of the list. A short page tells the adapter that no more pages
 * exist.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.bean.BaseResponse;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.adapters.DividerDecoration;
import com.obvinor.mimikkoui.feature_launcher_settings.adapters.HelpListAdapter;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpItemModel;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpModel;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Autowired;
import def.HelpApi;
import def.AccountSettings;
import def.LogWrapper;
import def.Route;
import def.EntryStream;
import def.Router;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

@Route(path = "/launcher_settings/help/list")
public class HelpListActivity extends BaseSkinActivity {

    private static final String TAG = "HelpListActivity";

    /**
     * Rows asked for per request. It is also the threshold that decides whether another page may
     * exist.
     */
    public static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView mRecyclerView;

    private HelpListAdapter helpAdapter;

    private HelpApi helpApi;

    /**
     * Filled from the intent extras by Router.getInstance().inject in onInitView. onInitData then
     * reads both, for the screen title and for the requests.
     */
    @Autowired
    String typeId;

    @Autowired
    String title;

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_list;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // This must run before onInitData, which uses typeId for every request and title for the
        // screen title and first row.
        Router.getInstance().inject(this);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this));

        helpAdapter = new HelpListAdapter();
        mRecyclerView.setAdapter(helpAdapter);

        helpAdapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The adapter's reload callback asks for the next page rather than a full refresh.
        helpAdapter.setOnReloadListener(this::onLoadMore);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HelpItemModel item = (HelpItemModel) helpAdapter.getItem(position);
        if (item != null) {
            // Only type 1 rows open a page here; rows of other types ignore taps.
            if (item.type == 1) {
                Router.getInstance().build("/launcher_settings/question")
                        .withString("content", item.summary)
                        .withString("title", item.title)
                        .navigation(this);
            }
        }
    }

    private void onRefresh() {
        fetchPage(0);
    }

    /**
     * The next index is the rows shown, less the title row, rounded up to whole pages: 20 rows
     * (21 with the title) give fetchPage(2), which requests index 1.
     */
    private void onLoadMore() {
        // Another example: 41 rows give (39 + 20) / 20 + 1 = 3, so index 2 is requested.
        fetchPage((helpAdapter.getDataSize() - 2 + HelpListActivity.PAGE_SIZE) / HelpListActivity.PAGE_SIZE + 1);
    }

    @Override
    public void onResumeView() {
        super.onResumeView();

        if (helpAdapter != null) {
            helpAdapter.bindLifecycle(this);
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();

        setTitle(title);
        setBackVisible(true);

        helpApi = ApiClient.getClient(this).create(HelpApi.class);

        // Page 0 clears the adapter before adding rows, so this first load and every
        // pull-to-refresh start from an empty list.
        fetchPage(0);
    }

    private void fetchPage(final int page) {
        Observable<BaseResponse<PageResult<HelpModel>>> observable = helpApi
                .getHelpsByType(typeId, (page > 0) ? page - 1 : page, HelpListActivity.PAGE_SIZE);

        ApiClient.execute(observable,
                new ApiCallback<PageResult<HelpModel>>(this) {
                    @Override
                    public void onSuccess(PageResult<HelpModel> obj) {
                        onPageLoaded(obj);
                    }

                    @Override
                    public void onStart() {
                        // The disposable lets onDestroy cancel a request that is still running.
                        disposables.add(getRequestDisposable());

                        // Pull-to-refresh is disabled while a request runs, so a pull cannot start
                        // a second, overlapping fetch. onEnd re-enables it.
                        refreshLayout.setEnabled(false);
                        refreshLayout.setRefreshing(true);

                        LogWrapper.debug(TAG, "onStart ");
                    }


                    public void onPageLoaded(PageResult<HelpModel> result) {
                        // A missing result or row list is treated as a failure, through the same
                        // path a failed request takes.
                        if (result == null || result.getRows() == null) {
                            onLoadError();
                            return;
                        }

                        List<HelpItemModel> items = EntryStream.of(result.getRows())
                                .map(this::toListItem)
                                .toList();

                        // page is captured by this callback, so the check refers to the request
                        // this result belongs to.
                        if (page == 0) {
                            helpAdapter.clearAll();
                        }

                        // the first page starts with the category title
                        if (helpAdapter.getDataSize() == 0) {
                            items.add(0, HelpItemModel.asCategory(title));
                            helpAdapter.addAll(items);
                        }else {
                            helpAdapter.addAll(items);
                        }

                        // A page shorter than PAGE_SIZE ends load-more. A full page lets the
                        // adapter ask for another.
                        if (items.size() < HelpListActivity.PAGE_SIZE) {
                            helpAdapter.loadMoreEnd();
                        } else {
                            helpAdapter.loadMoreComplete();
                        }
                    }

                    private HelpItemModel toListItem(HelpModel model) {
                        return HelpItemModel.asItem(model.getQuestion(), model.getAnswer());
                    }

                    @Override
                    public void onEnd(boolean success) {
                        LogWrapper.debug(TAG, "onEnd success=" + success);

                        // remove also disposes the request as it leaves the shared set.
                        disposables.remove(getRequestDisposable());
                        super.onEnd(success);

                        // On failure, existing rows stay and the adapter shows its load-more
                        // failure state. With no rows, the empty view is shown instead, as
                        // onLoadError decides.
                        if (!success) {
                            onLoadError();

                        }

                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void onLoadError() {
        LogWrapper.error(TAG, "loadError...");
        if (helpAdapter.getDataSize() != 0) {
            helpAdapter.loadMoreFail();
        } else {
            helpAdapter.showEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page request still running when the screen goes away.
        disposables.clear();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
