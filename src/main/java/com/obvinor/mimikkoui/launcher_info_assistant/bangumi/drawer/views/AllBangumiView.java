/*
 * Shows the full bangumi list as a BangumiContainer: once inflated, it installs a loader that
 * fetches every show through BangumiRequests.loadAllBangumi, adds an AllBangumiAdapter with a
 * loading/empty binder, and sets the share title. Pull-to-refresh calls reload, while refresh and
 * onResume only redraw the data the adapter already holds.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.common.bangumi.BangumiRequests;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.AllBangumiAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.LoadingEmptyBinder;

/**
 * 所有番剧⻚面
 */

public class AllBangumiView extends BangumiContainer {

    public AllBangumiView(Context context) {
        super(context);
    }

    public AllBangumiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllBangumiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lambda is only stored here; reload runs it later and passes in the container's
        // shared observer, so nothing is fetched at this point.
        setmBanPageCallbackListener(banObserver -> BangumiRequests.loadAllBangumi(getContext(), banObserver));

        // 默认加载动画
        AllBangumiAdapter adapter = new AllBangumiAdapter(getContext());
        adapter.setLoadingEmptyBinder(new LoadingEmptyBinder());
        setAdapter(adapter);

        // 分享标题
        title = getResources().getString(R.string.all_bangumi);

        // 分享图片
        shareImageIds = new int[]{R.drawable.ui_share_bangumi_1, R.drawable.ui_share_bangumi_2, R.drawable.ui_share_bangumi_3};
        // Swiping down starts a new fetch through the loader set above.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            reload();
        });

    }

    /**
     * Only re-binds the current rows; unlike the followed list, no request is made.
     */
    public void refresh() {
        onResume();
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
