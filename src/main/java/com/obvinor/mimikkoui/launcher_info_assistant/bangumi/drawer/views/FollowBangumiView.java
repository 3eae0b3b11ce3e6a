/*
 * Shows the followed bangumi as a BangumiContainer, loading them through
 * BangumiRequests.loadFollowedBangumi with the schedule data store and sharing every row
 * regardless of weekday. Unlike the all-shows list, refresh and onResume call reload, so they
 * request the data again each time.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.common.bangumi.BangumiRequests;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.FollowedBanAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.LoadingEmptyBinder;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;

/**
 * 我追的番剧⻚面
 */

public class FollowBangumiView extends BangumiContainer {

    public FollowBangumiView(Context context) {
        super(context);
    }

    public FollowBangumiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowBangumiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Makes shareBangumiList include rows from every weekday, not just today's.
        showAllWeekdays = true;

        // The loader reads the schedule data store each time reload runs it, together with the
        // container's shared observer.
        setmBanPageCallbackListener(banObserver -> BangumiRequests.loadFollowedBangumi(getContext(),
                ScheduleUtils.getScheduleDataStore(getContext()), banObserver));


        // 默认加载动画
        FollowedBanAdapter adapter = new FollowedBanAdapter(getContext(), () -> weekWrap.setVisibility(GONE));
        adapter.setLoadingEmptyBinder(new LoadingEmptyBinder());
        setAdapter(adapter);

        shareImageIds = new int[]{R.drawable.ui_share_ban_followed_1,
                R.drawable.ui_share_ban_followed_2, R.drawable.ui_share_ban_followed_3};
        // This exact string also makes the share file name use the mybangumi prefix.
        title = getResources().getString(R.string.has_followed_bangumi);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            reload();
        });
    }

    public void refresh() {
        onResume();
    }

    /**
     * Each resume issues a new request through the followed loader instead of only redrawing.
     */
    @Override
    public void onResume() {
        reload();
    }
}
