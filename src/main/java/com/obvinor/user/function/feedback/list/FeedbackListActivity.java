/*
 * Shows a paged list of feedback issues fetched from a feedback service, with pull-to-refresh and
 * load-more. onStart, pull-to-refresh and the adapter's retry button all call loadData(true), and
 * load-more calls loadData(false). Each call goes through requestData, which asks for one page
 * and, on success, replaces or extends feedbackList, the list passed to the adapter. The loading
 * flag is set by the callback's onStart and cleared in onEnd, and while it is set new loads and
 * item taps are ignored. showData and showError then settle the refresh spinner and the adapter's
 * footer, empty or error state, and tapping an item opens the detail route.
 */
package com.obvinor.user.function.feedback.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.user.R;

import def.DebugLog;
import def.FeedbackService;
import def.Route;
import def.RouterHelper;
import def.SkinManager;
import def.SpaceItemDecoration;
import def.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this router path so other screens can open it by path string.
 */
@Route(path = "/user/feedback_list")
public class FeedbackListActivity extends BaseSkinActivity {

    private static final String TAG = "FeedbackListActivity";

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout refreshLayout;

    private FeedbackListAdapter adapter;

    private FeedbackService feedbackService;

    /**
     * Number of items asked for in each getFeedbackList call.
     */
    private final int pageSize = 10;

    /**
     * Total count the server reports; showData compares the list size with it to decide whether
     * more pages remain.
     */
    private int totalItem = 0;

    /**
     * Index of the last page that loaded successfully; a refresh resets it to 0.
     */
    private int page = 0;

    private List<FeedbackIssue> feedbackList = new ArrayList<>();

    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.rlv_feedback_list);
        refreshLayout = findViewById(R.id.feedback_list_layout_refresh);
        // The spinner takes the current skin theme color.
        refreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        setBackEnabled(true);
    }

    @Override
    public void initData() {
        feedbackService = ApiClient.getRetrofit(this).create(FeedbackService.class);
        mRecyclerView.setHasFixedSize(true);
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(margin, margin, true, false);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FeedbackListAdapter(feedbackList);

        // Retry from the adapter's error state reloads from the first page.
        adapter.setOnRetryListener(this::onRetry);
        mRecyclerView.setAdapter(adapter);
    }

    private void onRetry() {
        loadData(true);
    }

    private void onRefresh() {
        loadData(true);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(this::onItemClick);
        // Bound to mRecyclerView so the adapter calls onLoadMore when the list nears its end.
        adapter.setOnLoadMoreListener(this::onLoadMore, mRecyclerView);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (loading) {
            return;
        }
        // The item is read through the activity's adapter field, not the callback parameter; a
        // null item opens nothing.
        FeedbackIssue feedbackIssue = this.adapter.getItem(position);
        if (feedbackIssue != null) {
            navigateToDetail(feedbackIssue);
        }
    }

    private void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onSkinUpdate() {
        super.onSkinUpdate();
        // The adapter is created in initData, so a skin update that arrives earlier is skipped.
        if (adapter != null) adapter.applySkin(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start refetches page 0, so returning to this screen drops any further pages already
        // loaded.
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // A call made while a request is running is dropped, not queued; a pull's spinner then
        // stays until the running request reaches showData or showError.
        if (loading) {
            return;
        }
        requestData(isRefresh);
    }

    private void requestData(boolean isRefresh) {
        // A pull has already turned the spinner on; starts from onStart or retry turn it on here.
        if (isRefresh && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // A refresh restarts at page 0; load-more advances one page, so with pageSize 10 the third
        // call after a refresh asks for items 20 to 29. The page is kept only once the request
        // succeeds, so a failed load-more asks for the same page again next time.
        final int requestPage = isRefresh ? 0 : page + 1;
        DebugLog.d(TAG, " requestData isRefresh = " + isRefresh + " page = " + requestPage);
        ApiCallback<PageResult<FeedbackIssue>> callback = new ApiCallback<PageResult<FeedbackIssue>>(this) {
            @Override
            public void onSuccess(PageResult<FeedbackIssue> result) {
                // totalItem is read after the null check below, so a null result reaches
                // showError.
                if (result == null || result.content == null) {
                    showError();
                } else {
                    totalItem = result.total;
                    DebugLog.d(TAG, " requestFeedbackList onSuccess = " + result.content
                            + " totalItem = " + totalItem);
                    page = requestPage;
                    // The old items are cleared only after the new first page arrives, so a failed
                    // refresh keeps them on screen.
                    if (isRefresh) feedbackList.clear();
                    feedbackList.addAll(result.content);
                    showData();
                }
            }

            @Override
            public void onStart() {
                loading = true;
            }

            @Override
            public void onEnd(boolean success) {
                DebugLog.d(TAG, " requestFeedbackList onEnd success = " + success
                        + " list size = " + feedbackList.size());
                // A failed request shows the error state and a toast; loading is cleared last so
                // the next load can start.
                if (!success) {
                    showError();
                    ToastUtils.show(FeedbackListActivity.this.getContext(), "阁下,加载出错了呢");
                }
                loading = false;
            }
        };
        ApiClient.request(feedbackService.getFeedbackList(requestPage, pageSize), callback, bindToLifecycle());
    }

    public void showData() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // With total 25 and 10 per page, after pages 0 and 1 the list holds 20 < 25, so load-more
        // stays enabled; after page 2 it holds 25, so loadMoreEnd. With total 0 and no items the
        // empty view shows instead.
        if (feedbackList.size() < totalItem) {
            adapter.loadMoreComplete();
        } else {
            if (adapter.getDataSize() == 0) {
                adapter.showEmptyView();
            } else {
                adapter.loadMoreEnd();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showError() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // With no items the whole list shows the error view; with items only the load-more footer
        // reports failure.
        if (adapter.getDataSize() == 0) {
            adapter.showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    private void navigateToDetail(FeedbackIssue issue) {
        if (issue == null) return;
        DebugLog.d(TAG, " toDetail = " + issue.toString());
        // The extra keys must match the reader's spelling exactly; the replenish screen's injector
        // reads the same "feebback_issue_id".
        RouterHelper.getInstance()
                .build("/user/feedback_detail")
                .withInt("feebback_issue_id", issue.issueId)
                .withBoolean("feebback_issue_state",
                        issue.status != null && TextUtils.equals(issue.status.toUpperCase(), "CLOSED"))
                .navigation(this);
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }
}
