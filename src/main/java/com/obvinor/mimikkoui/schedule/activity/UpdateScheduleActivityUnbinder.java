package com.obvinor.mimikkoui.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.schedule.view.WeekSelector;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the edit form of an UpdateScheduleActivity and clears it on unbind.
 */
public class UpdateScheduleActivityUnbinder<T extends UpdateScheduleActivity> implements Unbinder {
    protected T target;

    public UpdateScheduleActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.scheduleTypeLabel = finder.findRequiredViewAsType(source, R.id.schedule_type_label, "field 'scheduleTypeLabel'", TextView.class);
        target.scheduleTimeText = finder.findRequiredViewAsType(source, R.id.schedule_time_text, "field 'scheduleTimeText'", TextView.class);
        target.scheduleTimeDate = finder.findRequiredViewAsType(source, R.id.schedule_date_text, "field 'scheduleTimeDate'", TextView.class);
        target.scheduleTime = finder.findRequiredViewAsType(source, R.id.schedule_time, "field 'scheduleTime'", View.class);
        target.scheduleDate = finder.findRequiredViewAsType(source, R.id.schedule_date, "field 'scheduleDate'", View.class);
        target.weekSelector = finder.findRequiredViewAsType(source, R.id.weekselector, "field 'weekSelector'", WeekSelector.class);
        target.checkbox = finder.findRequiredViewAsType(source, R.id.switch_button, "field 'checkbox'", SwitchButton.class);
        target.scheduleSave = finder.findRequiredViewAsType(source, R.id.schedule_save, "field 'scheduleSave'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.scheduleTypeLabel = null;
        target.scheduleTimeText = null;
        target.scheduleTimeDate = null;
        target.scheduleTime = null;
        target.scheduleDate = null;
        target.weekSelector = null;
        target.checkbox = null;
        target.scheduleSave = null;
        this.target = null;
    }
}
