package com.obvinor.schedule.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.schedule.R;
import com.obvinor.schedule.adapters.ScheduleListAdapter;

import def.Route;

/**
 * 全部日程: the schedules that the edit screen stores, by their next ring. A tap edits one
 * ("/schedule/edit"), its switch turns its alarm on or off and a swipe offers to delete it.
 */
@Route(path = "/schedule/alltasks")
public class ScheduleActivity extends BaseSkinActivity {

    private ScheduleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.schedule_list_activity;
    }

    @Override
    public void initViews() {
        setBackEnabled(true);
        RecyclerView list = $(R.id.schedule_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleListAdapter(this);
        adapter.setListener(this::showEmptyIfNone);
        list.setAdapter(adapter);
    }

    /**
     * Read again on each return, so what the edit screen saved shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.setNewData(ScheduleUtils.getScheduleDataStore(this).select(ScheduleEntity.class)
                .orderBy(ScheduleEntity.TIME_LONG).get().toList());
        showEmptyIfNone();
    }

    private void showEmptyIfNone() {
        if (adapter.getDataCount() == 0) {
            adapter.showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        adapter.dismissDialog();
        super.onDestroy();
    }
}
