/*
 * Shows the full bangumi list as a BangumiContainer page. On inflation it installs a loader that
 * fetches through BangumiApi.requestAll, an AllBangumiAdapter, the share title and
 * pull-to-refresh. Resuming only redraws the rows already held and never fetches. New data arrives
 * only through reload, triggered by a swipe or by the host page.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.common.bangumi.BangumiApi;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.AllBangumiAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.BangumiAdapterDelegate;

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
        // The loader runs only when reload is called, and it passes the container's shared
        // observer to requestAll.
        setmBanPageCallbackListener(observer -> BangumiApi.requestAll(getContext(), observer));
        AllBangumiAdapter adapter = new AllBangumiAdapter(getContext());
        adapter.setDelegate(new BangumiAdapterDelegate());
        setAdapter(adapter);
        pageTitle = getResources().getString(R.string.all_bangumi);
        shareImageIds = new int[]{R.drawable.ui_share_bangumi_1,
                R.drawable.ui_share_bangumi_2, R.drawable.ui_share_bangumi_3};
        // A swipe gesture starts a real fetch, unlike refresh and onResume, which only redraw.
        mSwipeRefreshLayout.setOnRefreshListener(this::reload);

    }

    public void refresh() {
        onResume();
    }

    @Override
    public void onResume() {
        // adapter stays null until onFinishInflate has called setAdapter, so an earlier resume
        // does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
