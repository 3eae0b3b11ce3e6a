package com.obvinor.mimikkoui.schedule.activity;

import android.widget.ListView;
import com.github.clans.fab.FloatingActionButton;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the action bar, the add button and the list into a ScheduleActivity and clears them on unbind.
 */
public class ScheduleActivityUnbinder<T extends ScheduleActivity> implements Unbinder {
    protected T target;

    public ScheduleActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.actionBar = finder.findRequiredViewAsType(source, R.id.mimikkoui_action_bar, "field 'actionBar'", ObvinorActionBar.class);
        target.add_schedule = finder.findRequiredViewAsType(source, R.id.add_schedule, "field 'add_schedule'", FloatingActionButton.class);
        target.mListView = finder.findRequiredViewAsType(source, R.id.schedule_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.actionBar = null;
        target.add_schedule = null;
        target.mListView = null;
        this.target = null;
    }
}
