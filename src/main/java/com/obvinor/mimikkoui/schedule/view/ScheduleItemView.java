package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.event.ScheduleSwithEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.util.Locale;

/**
 * One row of the schedule list: its name, its time (or its day when it fires once) and its
 * on/off switch, which posts a ScheduleSwithEvent. In edit mode a delete mark replaces the
 * switch; tapping it tells the listener which row to reveal.
 */
public class ScheduleItemView extends LinearLayout {

    public interface OnDeleteClickListener {
        void onDelete(View v, int position);
    }

    private TextView name;
    private TextView time;
    private SwitchButton switchButton;
    private ImageView delete;
    private Schedule schedule;
    private OnDeleteClickListener listener;
    private int position;

    public ScheduleItemView(Context context) {
        this(context, null);
    }

    public ScheduleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_schedule_item, this);
        name = (TextView) findViewById(R.id.schedule_item_name);
        time = (TextView) findViewById(R.id.schedule_item_time);
        switchButton = (SwitchButton) findViewById(R.id.schedule_item_switch);
        delete = (ImageView) findViewById(R.id.schedule_item_delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(v, position);
                }
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (schedule != null && schedule.isopen() != isChecked) {
                    schedule.setIsopen(isChecked);
                    LauncherApplication.from(getContext()).getEventBus()
                            .post(new ScheduleSwithEvent(isChecked, schedule.getId().intValue()));
                }
            }
        });
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
        name.setText(schedule.getTypeName());
        if (schedule.getWeekRepeat() == -1 && schedule.getSchedule_type() == 10) {
            time.setText(schedule.getDate());
        } else {
            time.setText(String.format(Locale.ROOT, "%d:%02d",
                    schedule.getStarttimehour(), schedule.getStarttimeminute()));
        }
        switchButton.setCheckedImmediatelyNoEvent(schedule.isopen());
    }

    public void setOnClickedListener(OnDeleteClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void setEditMode(boolean editMode) {
        delete.setVisibility(editMode ? VISIBLE : GONE);
        switchButton.setVisibility(editMode ? GONE : VISIBLE);
    }
}
