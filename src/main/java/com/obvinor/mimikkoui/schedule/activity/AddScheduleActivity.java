/*
 * Lets the user create a schedule entry: a grid built from twelve icon and label pairs is shown
 * first, and tapping a cell animates it away and reveals the fields that type needs, such as time,
 * weekday selector, date, vibrate switch and custom title. Per-type data sits in parallel arrays
 * indexed by the chosen type, while fields like weekRepeat, selectedDate, alarmType and canSave
 * collect the user's choices from listeners and event-bus subscribers. The save button runs
 * saveSchedule, which builds a Schedule for the chosen type and stores it; except for birthdays it
 * also schedules an alarm, or parks the entry in pendingSchedule until onActivityResult gets the
 * battery-optimization result. Every successful save posts a ScheduleChangedEvent and finishes the
 * activity.
 */
package com.obvinor.mimikkoui.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.alarm.TimeUtils;
import com.obvinor.mimikkoui.adapter.ScheduleTypeAdapter;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.event.DatePickEvent;
import com.obvinor.mimikkoui.common.event.ScheduleChangedEvent;
import com.obvinor.mimikkoui.common.event.TimePickEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.DialogUtils;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.schedule.view.WeekSelector;
import com.obvinor.mimikkoui.schedule.view.WeekSelector.WeekSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for view clicks, grid item clicks and action-bar callbacks, so onClick
 * and onItemClick dispatch on the view id or position.
 */
public class AddScheduleActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ObvinorActionBar.ActionBarListener {

    /**
     * Created in init from typeIcons and typeLabels; onItemClick reads the selected type from its
     * item id and walks its count to fade every grid cell.
     */
    private ScheduleTypeAdapter typeAdapter;
    @BindView(R.id.schedule_type_icon)
    ImageView  scheduleTypeIcon;
    @BindView(R.id.schedule_layout)
    RelativeLayout  addScheduleLayout;
    @BindView(R.id.schedule_type_repeace)
    View           scheduleTypeRepeace;
    @BindView(R.id.schedule_type_label)
    TextView       scheduleTypeLabel;
    @BindView(R.id.schedule_time_lable)
    TextView       scheduleTimeLable;
    @BindView(R.id.schedule_time_text)
    TextView        scheduleTimeText;
    @BindView(R.id.schedule_date_text)
    TextView         scheduleTimeDate;
    @BindView(R.id.schedule_type_button)
    View         scheduleTypeButton;
    @BindView(R.id.schedule_type)
    View         scheduleType;
    @BindView(R.id.schedule_gridview)
    GridView     gridView;
    @BindView(R.id.schedule_time)
    View         scheduleTime;
    @BindView(R.id.schedule_type_single)
    View         scheduleTypeSingle;
    @BindView(R.id.schedule_date)
    View         scheduleDate;
    @BindView(R.id.schedule_save)
    Button       scheduleSave;
    @BindView(R.id.vibrate)
    RelativeLayout scheduleVibrate;
    @BindView(R.id.check_image_repeace)
    ImageView      checkimageRepeace;
    @BindView(R.id.check_image_single)
    ImageView      checkImageSingle;
    @BindView(R.id.weekselector)
    WeekSelector   weekSelector;

    /**
     * True after the single-date option is tapped and false after the repeat option; only the
     * custom type (11) reads it in saveSchedule.
     */
    private boolean        isSingleMode = false;
    /**
     * Set when the type button reopens the grid and cleared when a type is picked, so a second tap
     * on the button does nothing while the grid is already showing.
     */
    private boolean        isOpen=false;
    /**
     * Twelve entries indexed by schedule type 0 to 11; typeLabels, actionNames and typeNames use
     * the same order, so adding a type means extending all four arrays together.
     */
    private Integer[] typeIcons = {
            R.drawable.ic_schedule_morning,
            R.drawable.ic_schedule_eve,
            R.drawable.ic_schedule_bre,
            R.drawable.ic_schedule_lunch,
            R.drawable.ic_schedule_dinner,
            R.drawable.ic_schedule_school,
            R.drawable.ic_schedule_working,
            R.drawable.ic_schedule_homework,
            R.drawable.ic_schedule_work,
            R.drawable.ic_schedule_date,
            R.drawable.ic_schedule_brithday,
            R.drawable.ic_schedule_ding,
    };

    private Integer[] typeLabels = {
            R.string.good_morning,
            R.string.good_evening,
            R.string.breakfast,
            R.string.lunch,
            R.string.dinner,
            R.string.study,
            R.string.work,
            R.string.homework,
            R.string.working,
            R.string.date,
            R.string.brithday,
            R.string.custom,
    };

    /**
     * Only nine entries, covering the preset types 0 to 8; onItemClick reads it only for positions
     * below 9, so types 9 to 11 never index past its end.
     */
    private Integer[] timeLabels={
            R.string.morning,
            R.string.evening,
            R.string.morning,
            R.string.noon,
            R.string.afternoon,
            R.string.morning,
            R.string.morning,
            R.string.afternoon,
            R.string.afternoon
    };

    /**
     * Default time strings for the nine preset types; the chosen one is put in scheduleTimeText,
     * which saveSchedule later splits on ':' into hour and minute.
     */
    private Integer[] timeTexts={
          R.string.time_good_morning,
          R.string.time_good_evening,
          R.string.time_breakfast,
          R.string.time_lunch,
          R.string.time_dinner,
          R.string.time_study,
          R.string.time_work,
          R.string.time_homework,
          R.string.time_working
    };

    /**
     * Indexed by grid position rather than type id; the "birthday" entry at index 10 is the value
     * saveSchedule searches for to reuse an existing birthday record.
     */
    private String[] actionNames={
            "morning","night","breakfast","lunch",
            "dinner","school_go","work_go","homework",
            "work","invite","birthday","schedule"
    };

    private Integer[] typeNames={
            R.string.event_good_morning,
            R.string.event_good_evening,
            R.string.event_breakfast,
            R.string.event_lunch,
            R.string.event_dinner,
            R.string.event_study,
            R.string.event_work,
            R.string.event_homework,
            R.string.event_working,
            R.string.event_date,
            R.string.event_brithday,
            R.string.event_custom,
    };

    private String         actionName;
    /**
     * Item id of the tapped grid cell; animateTypeSelection picks which fields to reveal by
     * comparing it to 0 to 8, 9, 10 and 11.
     */
    private int            count;
    /**
     * Bitmask or status value passed in by the WeekSelector listener and stored as-is; one-time
     * entries use -1 instead.
     */
    private int            weekRepeat=0;
    /**
     * Gates saveSchedule: reset to false on each type pick, set true at once for types 9 and 10,
     * and otherwise only after weekdays are chosen or single mode is tapped.
     */
    private boolean        canSave=false;
    /**
     * Holds the last built schedule so onActivityResult can save and schedule it once the
     * permission screen returns RESULT_OK.
     */
    private Schedule       pendingSchedule = new Schedule();
    /**
     * Starts as vibrate and is flipped by the switch listener; copied onto every schedule except
     * birthdays.
     */
    private String         alarmType = "alarm_vibrate";
    /**
     * Defaults to today's formatted date in init and is replaced by setDate when a date is picked;
     * used by one-time, birthday and single-mode custom entries.
     */
    String         selectedDate;
    private AlarmScheduler scheduleHelper;
    private LauncherApplication application;
    @BindView(R.id.schedule_save_check) View    scheduleCheck;
    @BindView(R.id.schedule_save_title) View    scheduleTitle;
    @BindView(R.id.schedule_add_name) EditText addLableType;
    @BindView(R.id.switch_button) SwitchButton  checkbox;
    /**
     * Same value as count, set together in onItemClick; saveSchedule uses it to choose which of
     * its four branches runs.
     */
    private int schedule_type;

    /**
     * Slides the tapped cell by its own screen position, then on animation end hides the grid,
     * shows the type button and reveals the fields for the chosen type.
     */
    private void animateTypeSelection(View view,final float x,final float y) {

        // Moves the cell toward the screen's top-left corner, 200 pixels short vertically: a cell
        // at (300, 800) travels by (-300, -600) over 300 ms.
        TranslateAnimation translate = new TranslateAnimation(0f, -x, 0f, -y+200);
        translate.setDuration(300);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(AddScheduleActivity.this,R.anim.fade_in);
                Animation scaleInAnimation=AnimationUtils.loadAnimation(AddScheduleActivity.this,R.anim.scale_in_fade);
                scheduleTypeButton.setVisibility(View.VISIBLE);
                scheduleTypeButton.setAnimation(fadeInAnimation);
                gridView.setVisibility(View.GONE);
                // Preset types need a time, weekday selector and vibrate option; the save button
                // stays unchecked until weekdays are chosen.
                if (count>=0&&count<9){
                    scheduleDate.setVisibility(View.GONE);
                    scheduleTime.setVisibility(View.VISIBLE);
                    weekSelector.setVisibility(View.VISIBLE);
                    scheduleVibrate.setVisibility(View.VISIBLE);
                    scheduleVibrate.startAnimation(scaleInAnimation);
                    scheduleTime.startAnimation(scaleInAnimation);
                    weekSelector.startAnimation(scaleInAnimation);
                    scheduleSave.setBackgroundResource(R.drawable.ui_rec_button);

                }
                // One-time entries show date and time but no weekday selector, and can be saved at
                // once using the date currently shown.
                if (count==9){
                    canSave=true;
                    scheduleDate.setVisibility(View.VISIBLE);
                    scheduleTime.setVisibility(View.VISIBLE);
                    weekSelector.setVisibility(View.GONE);
                    scheduleVibrate.setVisibility(View.VISIBLE);
                    scheduleVibrate.startAnimation(scaleInAnimation);
                    scheduleTime.startAnimation(scaleInAnimation);
                    scheduleDate.startAnimation(scaleInAnimation);
                    selectedDate=scheduleTimeDate.getText().toString();
                    scheduleSave.setBackgroundResource(R.drawable.ui_rec_button_checked);
                }
                // Birthday shows only the date, so saving needs no time or weekday choice.
                if (count==10){
                    canSave=true;
                    scheduleDate.setVisibility(View.VISIBLE);
                    weekSelector.setVisibility(View.GONE);
                    scheduleTime.setVisibility(View.GONE);
                    scheduleDate.startAnimation(scaleInAnimation);
                    selectedDate=scheduleTimeDate.getText().toString();
                    scheduleSave.setBackgroundResource(R.drawable.ui_rec_button_checked);
                }

                // Custom type shows the title field, the single/repeat choice, time and date, and
                // leaves canSave false until a mode or weekdays are picked.
                if (count==11){
                    scheduleDate.setVisibility(View.VISIBLE);
                    scheduleCheck.setVisibility(View.VISIBLE);
                    scheduleTime.setVisibility(View.VISIBLE);
                    scheduleTitle.setVisibility(View.VISIBLE);
                    scheduleVibrate.setVisibility(View.VISIBLE);
                    scheduleVibrate.startAnimation(scaleInAnimation);
                    scheduleCheck.startAnimation(scaleInAnimation);
                    scheduleTime.startAnimation(scaleInAnimation);
                    weekSelector.startAnimation(scaleInAnimation);
                    scheduleTitle.startAnimation(scaleInAnimation);
                    selectedDate=scheduleTimeDate.getText().toString();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translate);
    }

    /**
     * Each branch below matches one schedule_type value, so exactly one runs; all branches except
     * the birthday one read the time from scheduleTimeText.
     */
    void saveSchedule() {
        if(!canSave){
            return ;
        }
        Schedule schedule =new Schedule();
        schedule.setLable(getString(typeLabels[schedule_type]));
        // Expects the "H:MM" form written by setTimeDate or the preset text, e.g. "7:30" gives
        // hour 7 and minute 30.
        String[] timesplit = scheduleTimeText.getText().toString().split(":");

        //其他日程

        if(schedule_type<9){
            // Preset types repeat weekly from today using the weekday choice stored in weekRepeat.
            schedule.setStarttimehour(Integer.valueOf(timesplit[0]));
            schedule.setStarttimeminute(Integer.valueOf(timesplit[1]));
            schedule.setWeekRepeat(weekRepeat);
            schedule.setDate(TimeUtils.formatDate(new Date()));
            schedule.setSchedule_type(schedule_type);
            schedule.setActionName(actionName);
            schedule.setTypeName(getString(typeNames[schedule_type]));
            schedule.setIsopen(true);
            schedule.setVisual(true);
            schedule.setIdentify(0);
            schedule.setAlarmType(alarmType);
            pendingSchedule =schedule;
            // When scheduling is not yet allowed the entry is not saved here; it waits in
            // pendingSchedule for onActivityResult.
            if (AlarmScheduler.canSchedule(this)) {
                schedule.save();
                scheduleHelper.scheduleAlarm(this, schedule);
                application.getEventBus().post(new ScheduleChangedEvent(1));
                finish();
            }else {
                AlarmScheduler.requestPermission(this,schedule);
            }


        }


            if(schedule_type==9){   //onlyonce
                schedule.setStarttimehour(Integer.valueOf(timesplit[0]));
                schedule.setStarttimeminute(Integer.valueOf(timesplit[1]));
                final Calendar calendar=Calendar.getInstance();
                // -1 marks a non-repeating entry; its day comes from selectedDate instead of
                // weekRepeat.
                schedule.setWeekRepeat(-1);
                schedule.setDate(selectedDate);
                schedule.setSchedule_type(schedule_type);
                schedule.setActionName(actionName);
                schedule.setTypeName(getString(typeNames[schedule_type]));
                schedule.setVisual(true);
                schedule.setIsopen(true);
                schedule.setIdentify(0);
                schedule.setAlarmType(alarmType);
                pendingSchedule =schedule;
                if(AlarmScheduler.canSchedule(this)){
                    schedule.save();
                    scheduleHelper.scheduleAlarm(this, schedule);
                    // Only the one-time branch also sends this broadcast in addition to the
                    // event-bus notice.
                    sendBroadcast(new Intent("mmn.obvinor.HOME_ACTION"));
                    application.getEventBus().post(new ScheduleChangedEvent(1));
                    finish();
                }else {
                    AlarmScheduler.requestPermission(this,schedule);
                }
            }

        //生日


            if(schedule_type==10){
                // Reuses the first stored schedule whose action_name is "birthday" so saving again
                // updates it rather than adding another.
                List<Schedule> birthday = Schedule.find(Schedule.class, "action_name = ?", "birthday");
                if (birthday.size()==0||birthday.isEmpty()){
                    schedule =new Schedule();
                }else {
                    schedule = birthday.get(0);
                }
                // No time or alarm type is set and no alarm is scheduled; the entry is saved
                // straight away.
                schedule.setDate(selectedDate);
                schedule.setSchedule_type(schedule_type);
                schedule.setActionName(actionName);
                schedule.setWeekRepeat(-1);
                schedule.setTypeName(getString(typeNames[schedule_type]));
                schedule.setVisual(true);
                schedule.setIsopen(true);
                schedule.setIdentify(0);
                pendingSchedule =schedule;
                schedule.save();
                application.getEventBus().post(new ScheduleChangedEvent(1));
                finish();

            }

        //自定义

            if(schedule_type==11){
                // Custom entries use the picked date when in single mode, otherwise repeat weekly
                // from today like the presets.
                schedule.setStarttimehour(Integer.valueOf(timesplit[0]));
                schedule.setStarttimeminute(Integer.valueOf(timesplit[1]));
                if (isSingleMode){
                    schedule.setWeekRepeat(-1);
                    schedule.setDate(selectedDate);
                }else {
                    schedule.setWeekRepeat(weekRepeat);
                    schedule.setDate(TimeUtils.formatDate(new Date()));
                }
                String typeName = addLableType.getText().toString();
                // An empty title shows a toast and stops here, leaving the activity open so the
                // user can type one.
                if ("".equals(typeName)){
                    Toast.makeText(this, "标题不能为空哦", Toast.LENGTH_SHORT).show();
                }else {
                    schedule.setSchedule_type(schedule_type);
                    schedule.setActionName(actionName);
                    schedule.setTypeName(typeName);
                    schedule.setVisual(true);
                    schedule.setIsopen(true);
                    schedule.setIdentify(0);
                    schedule.setAlarmType(alarmType);
                    pendingSchedule =schedule;
                    if(AlarmScheduler.canSchedule(this)){
                        schedule.save();
                        scheduleHelper.scheduleAlarm(this, schedule);
                        application.getEventBus().post(new ScheduleChangedEvent(1));
                        finish();
                    }else {
                        AlarmScheduler.requestPermission(this,schedule);
                    }
                }
            }
    }

    /**
     * Wires all click listeners, fills and animates the type grid, and sets the date fields to
     * today before any type is picked.
     */
    public void init() {
        scheduleTypeButton.setOnClickListener(this);
        addScheduleLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        scheduleSave.setOnClickListener(this);
        typeAdapter = new ScheduleTypeAdapter(this, typeIcons, typeLabels);
        scheduleTime.setOnClickListener(this);
        scheduleDate.setOnClickListener(this);
        scheduleTypeRepeace.setOnClickListener(this);
        scheduleTypeSingle.setOnClickListener(this);
        gridView.setAdapter(typeAdapter);
        scheduleTypeButton.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        //gridView动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        // Each grid cell starts its scale-in animation 0.7 of the animation's duration after the
        // previous one.
        LayoutAnimationController controller = new LayoutAnimationController(anim,0.7f);
        gridView.setLayoutAnimation(controller);
        //重复模式
        weekSelector.setOnTouchActionListener(new WeekSelectListener() {
            @Override
            public void setStatus(int status) {
                // Any weekday change both records the choice and enables saving.
                weekRepeat=status;
                canSave=true;
                scheduleSave.setBackgroundResource(R.drawable.ui_rec_button_checked);
            }
        });
        //震动模式
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means vibrate; unchecked switches to the non-vibrating alarm type.
                if (isChecked){
                    alarmType="alarm_vibrate";
                }       else {
                    alarmType="alarm_novibrate";
                }
            }
        });
        scheduleHelper = new AlarmScheduler();
        selectedDate = TimeUtils.formatDate(new Date());
        scheduleTimeDate.setText(TimeUtils.formatDate(new Date()));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_schedule;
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

    /**
     * Finishes the save that saveSchedule deferred: on OK the pending entry is stored, scheduled
     * and announced, on cancel the activity closes with a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if(requestCode==AlarmScheduler.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS){
                pendingSchedule.save();
                scheduleHelper.scheduleAlarm(this, pendingSchedule);
                application.getEventBus().post(new ScheduleChangedEvent(1));
                finish();
            }

        } else if (resultCode == RESULT_CANCELED) {
            if(requestCode==AlarmScheduler.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                finish();
                Toast.makeText(this,"请开启忽略电池优化~",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The scale animation is loaded on every click even though only the single and repeat branches
     * use it.
     */
    @Override
    public void onClick(View v) {
        Animation scaleInAnimation=AnimationUtils.loadAnimation(this,R.anim.scale_in_fade);
        switch (v.getId()){
            case R.id.schedule_type_button:
                // Collapses the type-specific fields and shows the grid again so another type can
                // be chosen.
                if(!isOpen){
                    scheduleDate.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    scheduleTypeButton.setVisibility(View.GONE);
                    gridView.startLayoutAnimation();
                    scheduleTime.setVisibility(View.GONE);
                    weekSelector.setVisibility(View.GONE);
                    scheduleTitle.setVisibility(View.GONE);
                    scheduleCheck.setVisibility(View.GONE);
                    scheduleVibrate.setVisibility(View.GONE);
                    isOpen=true;
                }
                break;
            case R.id.schedule_type_single:
                scheduleSave.setBackgroundResource(R.drawable.ui_rec_button_checked);
                canSave=true;
                weekSelector.setVisibility(View.GONE);
                scheduleDate.setVisibility(View.VISIBLE);
                scheduleDate.startAnimation(scaleInAnimation);
                isSingleMode=true;
                checkImageSingle.setVisibility(View.VISIBLE);
                checkimageRepeace.setVisibility(View.GONE);
                break;
            // Switching back to repeat mode does not change canSave, so it stays as the last
            // action left it.
            case R.id.schedule_type_repeace:
                scheduleDate.setVisibility(View.GONE);
                weekSelector.setVisibility(View.VISIBLE);
                weekSelector.startAnimation(scaleInAnimation);
                isSingleMode=false;
                checkImageSingle.setVisibility(View.GONE);
                checkimageRepeace.setVisibility(View.VISIBLE);
                break;
            // The picked value comes back later as a DatePickEvent or TimePickEvent through the
            // bus subscribers below.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = LauncherApplication.from(this);
        ActivityUtils.init(this);
        application.getEventBus().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        application.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        count = (int) typeAdapter.getItemId(position);
        schedule_type=count;
        canSave=false;
        actionName=actionNames[position];
        //获取位置
        int[] zPosition=new int[2];
        // Screen coordinates of the tapped cell feed animateTypeSelection, which slides the cell
        // back by that amount.
        view.getLocationOnScreen(zPosition);
        final float xPosition= zPosition[0];
        final float yPosition= zPosition[1];
        scheduleTypeIcon.setImageResource(typeIcons[count]);
        scheduleTypeLabel.setText(typeLabels[count]);
        isOpen=false;
        if (position>=0&&position<9){
            scheduleTimeLable.setText(timeLabels[count]);
            scheduleTimeText.setText(timeTexts[count]);
        }
        //gridView消失动画
        Animation fadeAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_out);
        // Every cell fades out, and only the tapped one also gets the sliding animation.
        for (int i = 0; i < typeAdapter.getCount(); i++){
            gridView.getChildAt(i).setAnimation(fadeAnimation);
            if(i==position){
                animateTypeSelection(gridView.getChildAt(i),xPosition,yPosition);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDate(DatePickEvent event) {
        scheduleTimeDate.setText(TimeUtils.formatDate(event.getDate()));
        selectedDate=TimeUtils.formatDate(event.getDate());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTimeDate(TimePickEvent event) {
            String[] timeSplit = event.getTime().split(":");
            String hours=timeSplit[0];
            // Treats hour 24 as 0, so "24:30" displays as "0:30" with the morning label.
            if ("24".equals(hours)){
                hours="0";
            }
            String minutes=timeSplit[1];
            String timeLabel;
            // Hours below 12, exactly 12, 13 to 18 and 19 to 24 each get their own label; anything
            // else leaves the label empty.
            if(Integer.valueOf(hours)<12){
                timeLabel="早上";
            }else if (Integer.valueOf(hours)==12){
                timeLabel="中午";
            }else if (Integer.valueOf(hours)>12&&Integer.valueOf(hours)<=18){
                timeLabel="下午";
            }else if (Integer.valueOf(hours)>18&&Integer.valueOf(hours)<=24){
                timeLabel="晚上";
            }else{
                timeLabel="";
            }
            // Single-digit minutes get a leading zero so the text keeps the two-digit minute form.
            if (Integer.valueOf(minutes)<10) {
                minutes= "0"+minutes;
            }
            scheduleTimeLable.setText(timeLabel);
            scheduleTimeText.setText(hours+":"+minutes);

    }
}
