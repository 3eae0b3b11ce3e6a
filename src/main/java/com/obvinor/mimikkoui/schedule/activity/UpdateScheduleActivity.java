package com.obvinor.mimikkoui.schedule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.common.event.ScheduleChangedEvent;
import com.obvinor.mimikkoui.common.event.TimePickEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.schedule.view.WeekSelector;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the stored schedule whose id comes as the int extra "schedule" (the list's edit mode
 * opens it): its time, its weekdays or its day when it fires once, and its vibration. Saving
 * stores it, sets its alarm again and tells the list. Its views, the clicks on the time, the day
 * and save, the picked day and the action bar are the add screen's; its form has no type grid.
 */
public class UpdateScheduleActivity extends AddScheduleActivity {
    private Schedule schedule;
    private int weekRepeat;
    private String alarmType;
    private AlarmScheduler scheduleHelper;
    private LauncherApplication application;

    @Override
    public int layoutId() {
        return R.layout.activity_update_schedule;
    }

    /** Called from the add screen's onCreate, once the views are bound and the events come in. */
    @Override
    public void init() {
        application = LauncherApplication.from(this);
        schedule = Schedule.findById(Schedule.class, getIntent().getIntExtra("schedule", -1));
        if (schedule == null) {
            finish();
            return;
        }
        scheduleHelper = new AlarmScheduler();
        weekRepeat = schedule.getWeekRepeat();
        selectedDate = schedule.getDate();
        alarmType = schedule.getAlarmType();

        scheduleTypeLabel.setText(schedule.getTypeName());
        scheduleTimeText.setText(String.format(Locale.ROOT, "%d:%02d",
                schedule.getStarttimehour(), schedule.getStarttimeminute()));
        scheduleTimeDate.setText(selectedDate);
        boolean once = weekRepeat == -1;
        scheduleDate.setVisibility(once ? View.VISIBLE : View.GONE);
        weekSelector.setVisibility(once ? View.GONE : View.VISIBLE);
        // The birthday has a day but no time.
        scheduleTime.setVisibility(schedule.getSchedule_type() == 10 ? View.GONE : View.VISIBLE);
        if (!once) {
            weekSelector.setStatus(weekRepeat);
        }
        checkbox.setChecked(!"alarm_novibrate".equals(alarmType));

        weekSelector.setOnTouchActionListener(new WeekSelector.WeekSelectListener() {
            @Override
            public void setStatus(int status) {
                weekRepeat = status;
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alarmType = isChecked ? "alarm_vibrate" : "alarm_novibrate";
            }
        });
        scheduleTime.setOnClickListener(this);
        scheduleDate.setOnClickListener(this);
        scheduleSave.setOnClickListener(this);
    }

    @Override
    void saveSchedule() {
        String[] timesplit = scheduleTimeText.getText().toString().split(":");
        schedule.setStarttimehour(Integer.valueOf(timesplit[0]));
        schedule.setStarttimeminute(Integer.valueOf(timesplit[1]));
        schedule.setWeekRepeat(weekRepeat);
        if (weekRepeat == -1) {
            schedule.setDate(selectedDate);
        }
        schedule.setAlarmType(alarmType);
        schedule.save();
        Intent intent = new Intent(this, com.obvinor.mimikkoui.schedule.receiver.AlarmReceiver.class);
        intent.setAction(AlarmScheduler.ACTION_START_ALARM);
        scheduleHelper.cancelAlarm(this, intent, schedule.getId().intValue());
        if (schedule.isopen()) {
            scheduleHelper.scheduleAlarm(this, schedule);
        }
        application.getEventBus().post(new ScheduleChangedEvent(0));
        finish();
    }

    /** The form has no day-part label, so only the time is shown. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTimeDate(TimePickEvent event) {
        // "H:M" from the picker; hour 24 is midnight.
        String[] timeSplit = event.getTime().split(":");
        int hours = Integer.parseInt(timeSplit[0]) % 24;
        int minutes = Integer.parseInt(timeSplit[1]);
        scheduleTimeText.setText(String.format(Locale.ROOT, "%d:%02d", hours, minutes));
    }
}
