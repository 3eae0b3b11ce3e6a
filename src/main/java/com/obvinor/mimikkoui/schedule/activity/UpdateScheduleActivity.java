package com.obvinor.mimikkoui.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.alarm.TimeUtils;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.event.DatePickEvent;
import com.obvinor.mimikkoui.common.event.ScheduleChangedEvent;
import com.obvinor.mimikkoui.common.event.TimePickEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.common.utils.DialogUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.schedule.view.WeekSelector;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the stored schedule whose id comes as the int extra "schedule" (the list's edit mode
 * opens it): its time, its weekdays or its day when it fires once, and its vibration. Saving
 * stores it, sets its alarm again and tells the list.
 */
public class UpdateScheduleActivity extends BasicActivity implements View.OnClickListener, ObvinorActionBar.ActionBarListener {
    @BindView(R.id.schedule_type_label)
    TextView scheduleTypeLabel;
    @BindView(R.id.schedule_time_text)
    TextView scheduleTimeText;
    @BindView(R.id.schedule_date_text)
    TextView scheduleTimeDate;
    @BindView(R.id.schedule_time)
    View scheduleTime;
    @BindView(R.id.schedule_date)
    View scheduleDate;
    @BindView(R.id.weekselector)
    WeekSelector weekSelector;
    @BindView(R.id.switch_button)
    SwitchButton checkbox;
    @BindView(R.id.schedule_save)
    Button scheduleSave;

    private Schedule schedule;
    private int weekRepeat;
    private String selectedDate;
    private String alarmType;
    private AlarmScheduler scheduleHelper;
    private LauncherApplication application;

    @Override
    public int layoutId() {
        return R.layout.activity_update_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = LauncherApplication.from(this);
        ActivityUtils.init(this);
        schedule = Schedule.findById(Schedule.class, getIntent().getIntExtra("schedule", -1));
        if (schedule == null) {
            finish();
            return;
        }
        application.getEventBus().register(this);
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
    protected void onDestroy() {
        if (application.getEventBus().isRegistered(this)) {
            application.getEventBus().unregister(this);
        }
        super.onDestroy();
    }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_date:
                DialogUtils.showPicker(this, R.layout.picker_date);
                break;
            case R.id.schedule_time:
                DialogUtils.showPicker(this, R.layout.picker_time);
                break;
            case R.id.schedule_save:
                saveSchedule();
                break;
        }
    }

    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View v) {

    }

    @Override
    public void onActionBarTitleClicked(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDate(DatePickEvent event) {
        scheduleTimeDate.setText(TimeUtils.formatDate(event.getDate()));
        selectedDate = TimeUtils.formatDate(event.getDate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTimeDate(TimePickEvent event) {
        // "H:M" from the picker; hour 24 is midnight.
        String[] timeSplit = event.getTime().split(":");
        int hours = Integer.parseInt(timeSplit[0]) % 24;
        int minutes = Integer.parseInt(timeSplit[1]);
        scheduleTimeText.setText(String.format(Locale.ROOT, "%d:%02d", hours, minutes));
    }
}
