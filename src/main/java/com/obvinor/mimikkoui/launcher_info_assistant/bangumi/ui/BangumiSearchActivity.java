/*
 * Searches bangumi by keyword and shows the results in a two-column paged grid, with a hot-keyword
 * header before the first search and a dropdown of up to ten recent keywords. A search starts from
 * the action key, a hot keyword or a history item. startSearch resets the list, bumps
 * searchGeneration and requests offset 0, while loadMore passes the current item count as the page
 * argument. Each reply checks the generation it was sent with, so replies from an earlier search
 * are dropped, and history is saved on destroy only if a search ran.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.ui;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.obvinor.common.bean.BangumiEntry;
import com.obvinor.common.bean.HotKeyword;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.ui.search_history.SearchHistoryView;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.BangumiHelper;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadMoreView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.AccountSettings;
import def.BangumiService;
import def.DensityUtils;
import def.InputMethodUtils;
import def.LogWrapper;
import def.R;
import def.Route;
import def.SpacingItemDecoration;
import def.TintUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bangumi/search")
public class BangumiSearchActivity extends BaseSkinActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "BangumiSearchActivity";
    /**
     * Limits how many hot keywords are requested; search pages use PUBLIC_PAGE_SIZE instead.
     */
    private static final int PAGE_SIZE = 10;
    public static final int PUBLIC_PAGE_SIZE = 10;
    private BangumiListAdapter adapter;
    private RecyclerView mRecyclerView;
    private EditText searchEditText;
    private ViewGroup container;
    private BangumiService bangumiService;
    private List<String> historyKeywords = new ArrayList<>();
    private SearchHistoryView historyView;
    /**
     * Trimmed text of the last search started; loadMore reuses it, so later pages follow the same
     * query even if the box text has changed.
     */
    private String keyword;

    private ViewGroup hotKeysHeader;
    private FlexboxLayout hotKeysFlexBox;
    /**
     * Set by the first search that runs, and checked in onDestroy before history is saved.
     */
    private boolean hasSearched = false;
    /**
     * Incremented by each startSearch; callbacks capture the value when the request is sent and
     * drop the result if it has moved on.
     */
    private int searchGeneration = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bangumi_search;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_search_toolbar_white;
    }

    @Override
    public void initViews() {
        super.initViews();
        searchEditText = searchToolbar.getSearchEditText();
        container = (ViewGroup) findViewById(R.id.main);
        Resources res = getResources();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(
                res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_h),
                res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_v)));
        mRecyclerView.setPadding(res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_h),
                res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_v),
                res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_h), 0);

        adapter = new BangumiListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Retry restarts the whole search from the box text, while load-more continues the current
        // keyword.
        adapter.setCustomLoadMoreView(new LoadMoreView());
        adapter.setOnRetryListener(() -> startSearch());
        adapter.setOnLoadMoreListener(() -> loadMore(), mRecyclerView);
        adapter.setOnItemClickListener(this);

        // The header is inflated against the RecyclerView without being attached, and the first
        // startSearch with a keyword removes it for good.
        hotKeysHeader = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_hot_history_keys, mRecyclerView, false);
        hotKeysFlexBox = (FlexboxLayout) hotKeysHeader.findViewById(R.id.flex_box);
        adapter.setHeaderView(hotKeysHeader);

        initAdapterViews();
        bangumiService = ApiClient.getRetrofit(this).create(BangumiService.class);
        // Copies saved history into the in-memory list; later edits change only this list until
        // onDestroy saves it.
        historyKeywords.addAll(BangumiHelper.loadHistory(this));
    }

    private void loadMore() {
        // Passes the number of items already loaded as the page argument, so with 20 items shown
        // the next request gets 20.
        doSearch(keyword, adapter.getDataCount());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the history dropdown if it is visible, and leaves the activity only
        // when it is not.
        if (isHistoryShowing()) {
            hideHistory();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        searchToolbar.setCancelOnClickListener(this::onCancelClick);
        searchToolbar.setSearchActionListener(this::onSearchAction);
        searchEditText.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    private void onCancelClick(View v) {
        InputMethodUtils.hide(searchEditText);
        finish();
    }

    private void onSearchAction(String keyword) {
        startSearch();
    }

    /**
     * Focus on the box opens history and losing focus closes it; startSearch clears focus, which
     * also hides it.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showHistory();
        } else {
            hideHistory();
        }
    }

    @Override
    public void loadHotKeywords() {
        super.loadHotKeywords();
        ApiClient.enqueue(bangumiService.getHotKeywords(0, PAGE_SIZE), new ApiCallback(this) {
            @Override
            public void onSuccess(Object result) {
                handleHotKeywords((PageResult<HotKeyword>) result);
            }

            public void handleHotKeywords(PageResult<HotKeyword> result) {
                if (result == null || result.getRows() == null)
                    return;

                LogWrapper.d(TAG, "getHotKeywordsList data=" + result.getRows());
                // Maps each HotKeyword to its keyword text; blockingGet returns at once because
                // the source is an in-memory list.
                List<String> hotKeys = Observable.fromIterable(result.getRows())
                        .map(HotKeyword::getKeyword)
                        .toList().blockingGet();
                showHotKeys(hotKeys);
            }
        }, getRequestTag());
    }

    private TextView createHotKeyView(@NonNull String hotKey) {
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_ban_hot_key_text, hotKeysFlexBox, false);
        tv.setText(hotKey);
        TintUtils.setTextTint(tv, AccountSettings.getInstance().getSkinThemeColor());
        tv.setTextColor(AccountSettings.getInstance().getSkinThemeColor());
        // Each chip wraps its text, with 16 dp above it and 6 dp on each side, converted to pixels
        // for the current density.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dip2px(this, 16);
        lp.leftMargin = DensityUtils.dip2px(this, 6);
        lp.rightMargin = lp.leftMargin;
        tv.setLayoutParams(lp);
        tv.setOnClickListener(v -> onHotKeyClick(hotKey, v));
        return tv;
    }

    private void onHotKeyClick(String hotKey, View v) {
        searchEditText.setText(hotKey);
        searchEditText.setSelection(hotKey.length());
        startSearch();
    }

    /**
     * @see #loadHotKeywords()
     */
    private void showHotKeys(@NonNull List<String> keywords) {
        // Once a search has removed the header both fields are null, so a late hot-keyword reply
        // is ignored.
        if (hotKeysFlexBox == null || hotKeysHeader == null)
            return;

        for (String key : keywords) {
            TextView tv = createHotKeyView(key);
            hotKeysFlexBox.addView(tv);
        }
    }

    private boolean isHistoryShowing() {
        return historyView != null && historyView.getVisibility() == View.VISIBLE;
    }

    public void showHistory() {
        if (historyKeywords.isEmpty())
            return;

        // The history view is created on first show, added to the main container at full width and
        // wrap-content height, and reused after that.
        if (historyView == null) {
            historyView = new SearchHistoryView(this);
            container.addView(historyView, new ViewGroup.LayoutParams(-1, -2));
            historyView.setOnItemClickListener(new SearchHistoryView.OnHistoryActionListener() {
                @Override
                public void onItemClick(String s) {
                    searchEditText.setText(s);
                    searchEditText.setSelection(s.length());
                    startSearch();
                }

                @Override
                public void onItemDelete(String s) {
                    // Deleting an entry changes only the in-memory list; it reaches storage in
                    // onDestroy only if hasSearched is true.
                    historyKeywords.remove(s);
                    historyView.setHistory(historyKeywords);
                }

                @Override
                public void onClearAll() {
                    hideHistory();
                    historyKeywords.clear();
                }
            });
        }

        // While the dropdown is visible it replaces both the grid and the hot-key header;
        // hideHistory restores them.
        if (!historyKeywords.isEmpty()) {
            historyView.setHistory(historyKeywords);
            historyView.setVisibility(View.VISIBLE);
            if (hotKeysHeader != null)
                hotKeysHeader.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            hideHistory();
        }
    }

    private void hideHistory() {
        // Does nothing before the history view exists, so grid visibility changes only after
        // history has been shown once.
        if (historyView == null)
            return;

        historyView.setVisibility(View.GONE);
        if (hotKeysHeader != null)
            hotKeysHeader.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (hasSearched)
            BangumiHelper.saveHistory(this, historyKeywords);
        super.onDestroy();
    }

    private void startSearch() {
        // Reads and trims the box text, and hides history even when the keyword turns out empty,
        // in which case nothing else happens.
        keyword = searchEditText.getText().toString().trim();
        hideHistory();
        if (TextUtils.isEmpty(keyword))
            return;

        // The first real search removes the hot-key header and nulls its fields; nothing in this
        // activity adds it back.
        if (hotKeysHeader != null) {
            adapter.removeHeaderView(hotKeysHeader);
            hotKeysHeader = null;
            hotKeysFlexBox = null;
        }

        searchEditText.clearFocus();
        // The generation is bumped before the list is cleared, so any page still in flight from
        // the previous query is discarded when it arrives.
        searchGeneration++;
        adapter.clearAll();
        adapter.showLoading();
        doSearch(keyword, 0);

        InputMethodUtils.hide(searchEditText);
        // Moves the keyword to the front without a duplicate and trims the list to ten; with ten
        // entries stored, a new keyword pushes the oldest, at index 9, off the end.
        if (historyKeywords.contains(keyword)) {
            historyKeywords.remove(keyword);
        }

        historyKeywords.add(0, keyword);
        while (historyKeywords.size() > 10) {
            historyKeywords.remove(historyKeywords.size() - 1);
        }

        hasSearched = true;
    }

    public void doSearch(@NonNull String keyword, int page) {
        // Both the success path and the failure path compare this captured value with the current
        // one before touching the adapter.
        final int generation = searchGeneration;
        ApiClient.enqueue(bangumiService.searchBangumi(keyword, page, PUBLIC_PAGE_SIZE)
                , new ApiCallback(this) {
                    @Override
                    public void onSuccess(Object result) {
                        if (generation != searchGeneration)
                            return;
                        handleResult((PageResult<BangumiEntry>) result);
                    }

                    public void handleResult(PageResult<BangumiEntry> result) {
                        if (result != null && result.getRows() != null) {
                            addResults(result.getRows());
                            // A page of ten or more rows means more may follow; a shorter page
                            // ends loading, or shows the empty view when nothing has been loaded
                            // at all.
                            onLoadMoreResult(result.getRows().size() >= PUBLIC_PAGE_SIZE);
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onEnd(boolean success) {
                        super.onEnd(success);
                        LogWrapper.d(TAG, "doSearch... onEnd success=" + success);
                        // Failures from a superseded search are ignored, just like stale
                        // successes.
                        if (!success && generation == searchGeneration) {
                            showError();
                        }
                    }
                }, getRequestTag());
    }

    public void addResults(List<BangumiEntry> data) {
        adapter.addAll(data);
    }

    public void showError() {
        // With items already on screen a failure shows the load-more failure footer; with none,
        // the error view replaces the list.
        if (adapter.getDataCount() > 0) {
            adapter.loadMoreFail();
        } else {
            adapter.showError();
        }
    }

    public void onLoadMoreResult(boolean hasMore) {
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            if (adapter.getDataCount() == 0) {
                adapter.showEmpty();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void initAdapterViews() {
        if (adapter != null) {
            adapter.initStateViews(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this activity's adapter field rather than the parameter, and ignores positions that
        // have no item.
        BangumiEntry item = (BangumiEntry) this.adapter.getItem(position);
        if (item == null)
            return;

        BangumiHelper.openBangumi(this, item.getSource(), item.getUrl());
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }
}
