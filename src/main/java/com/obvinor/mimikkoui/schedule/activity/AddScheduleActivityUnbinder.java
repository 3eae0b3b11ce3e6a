package com.obvinor.mimikkoui.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.schedule.view.WeekSelector;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the type grid and the form of an AddScheduleActivity and clears them on unbind.
 */
public class AddScheduleActivityUnbinder<T extends AddScheduleActivity> implements Unbinder {
    protected T target;

    public AddScheduleActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.scheduleTypeIcon = finder.findRequiredViewAsType(source, R.id.schedule_type_icon, "field 'scheduleTypeIcon'", ImageView.class);
        target.addScheduleLayout = finder.findRequiredViewAsType(source, R.id.schedule_layout, "field 'addScheduleLayout'", RelativeLayout.class);
        target.scheduleTypeRepeace = finder.findRequiredViewAsType(source, R.id.schedule_type_repeace, "field 'scheduleTypeRepeace'", View.class);
        target.scheduleTypeLabel = finder.findRequiredViewAsType(source, R.id.schedule_type_label, "field 'scheduleTypeLabel'", TextView.class);
        target.scheduleTimeLable = finder.findRequiredViewAsType(source, R.id.schedule_time_lable, "field 'scheduleTimeLable'", TextView.class);
        target.scheduleTimeText = finder.findRequiredViewAsType(source, R.id.schedule_time_text, "field 'scheduleTimeText'", TextView.class);
        target.scheduleTimeDate = finder.findRequiredViewAsType(source, R.id.schedule_date_text, "field 'scheduleTimeDate'", TextView.class);
        target.scheduleTypeButton = finder.findRequiredViewAsType(source, R.id.schedule_type_button, "field 'scheduleTypeButton'", View.class);
        target.scheduleType = finder.findRequiredViewAsType(source, R.id.schedule_type, "field 'scheduleType'", View.class);
        target.gridView = finder.findRequiredViewAsType(source, R.id.schedule_gridview, "field 'gridView'", GridView.class);
        target.scheduleTime = finder.findRequiredViewAsType(source, R.id.schedule_time, "field 'scheduleTime'", View.class);
        target.scheduleTypeSingle = finder.findRequiredViewAsType(source, R.id.schedule_type_single, "field 'scheduleTypeSingle'", View.class);
        target.scheduleDate = finder.findRequiredViewAsType(source, R.id.schedule_date, "field 'scheduleDate'", View.class);
        target.scheduleSave = finder.findRequiredViewAsType(source, R.id.schedule_save, "field 'scheduleSave'", Button.class);
        target.scheduleVibrate = finder.findRequiredViewAsType(source, R.id.vibrate, "field 'scheduleVibrate'", RelativeLayout.class);
        target.checkimageRepeace = finder.findRequiredViewAsType(source, R.id.check_image_repeace, "field 'checkimageRepeace'", ImageView.class);
        target.checkImageSingle = finder.findRequiredViewAsType(source, R.id.check_image_single, "field 'checkImageSingle'", ImageView.class);
        target.weekSelector = finder.findRequiredViewAsType(source, R.id.weekselector, "field 'weekSelector'", WeekSelector.class);
        target.scheduleCheck = finder.findRequiredViewAsType(source, R.id.schedule_save_check, "field 'scheduleCheck'", View.class);
        target.scheduleTitle = finder.findRequiredViewAsType(source, R.id.schedule_save_title, "field 'scheduleTitle'", View.class);
        target.addLableType = finder.findRequiredViewAsType(source, R.id.schedule_add_name, "field 'addLableType'", EditText.class);
        target.checkbox = finder.findRequiredViewAsType(source, R.id.switch_button, "field 'checkbox'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.scheduleTypeIcon = null;
        target.addScheduleLayout = null;
        target.scheduleTypeRepeace = null;
        target.scheduleTypeLabel = null;
        target.scheduleTimeLable = null;
        target.scheduleTimeText = null;
        target.scheduleTimeDate = null;
        target.scheduleTypeButton = null;
        target.scheduleType = null;
        target.gridView = null;
        target.scheduleTime = null;
        target.scheduleTypeSingle = null;
        target.scheduleDate = null;
        target.scheduleSave = null;
        target.scheduleVibrate = null;
        target.checkimageRepeace = null;
        target.checkImageSingle = null;
        target.weekSelector = null;
        target.scheduleCheck = null;
        target.scheduleTitle = null;
        target.addLableType = null;
        target.checkbox = null;
        this.target = null;
    }
}
