/*
 * Followed-bangumi page: on inflation it installs a loader that calls BangumiApi.requestFollowed
 * with the schedule data store, a FollowedBanAdapter, the share title and pull-to-refresh. Unlike
 * AllBangumiView, resuming here refetches through reload. Sharing lists the followed rows from
 * every weekday, not only today's.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.common.bangumi.BangumiApi;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.BangumiAdapterDelegate;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.FollowedBanAdapter;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;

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
        // Set after super has run the base setup, so sharing includes every row regardless of
        // weekday.
        showAllDays = true;
        setmBanPageCallbackListener(observer -> BangumiApi.requestFollowed(getContext(), ScheduleUtils.getScheduleDataStore(getContext()), observer));
        // The adapter is given a callback that hides the floating week header.
        FollowedBanAdapter adapter = new FollowedBanAdapter(getContext(), () -> weekWrap.setVisibility(GONE));
        adapter.setDelegate(new BangumiAdapterDelegate());
        setAdapter(adapter);
        shareImageIds = new int[]{R.drawable.ui_share_ban_followed_1,
                R.drawable.ui_share_ban_followed_2, R.drawable.ui_share_ban_followed_3};
        pageTitle = getResources().getString(R.string.has_followed_bangumi);
        mSwipeRefreshLayout.setOnRefreshListener(this::reload);
    }

    public void refresh() {
        onResume();
    }

    @Override
    public void onResume() {
        // Every resume or tab refresh starts a new network request.
        reload();

    }
}
