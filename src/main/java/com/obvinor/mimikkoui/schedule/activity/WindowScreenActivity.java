/*
 * Shows a full-screen alarm prompt that turns the screen on and appears over the lock screen, with
 * the text from the "doc" extra and the schedule id from "ScheduleiD". The back button broadcasts
 * a closenotice intent with close set to 1 and finishes. The sure button broadcasts it with close
 * set to 2, stores a hidden reminder ten minutes after the schedule, schedules its alarm and
 * finishes. A CloseReceiver, registered in onCreate and unregistered in onDestroy, finishes the
 * screen on the app's close action and sends the close=1 broadcast on ACTION_CLOSE_SYSTEM_DIALOGS.
 */
package com.obvinor.mimikkoui.schedule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.common.utils.ScreenHelper;

import java.lang.reflect.Method;
import java.util.List;

public class WindowScreenActivity extends Activity implements View.OnClickListener {

	private TextView sureButton;
	private TextView backButton;
	private TextView docView;
	private int scheduleId;//闹钟的标记ID
	private CloseReceiver closeReceiver;
	private AlarmScheduler alarmScheduler;
	private LinearLayout layout;
	
	/**
	 * Reuses the first stored schedule whose alarm_type is notifity, or else makes a new one, so
	 * repeated confirms overwrite one reminder instead of adding more.
	 */
	private Schedule createReminder(Schedule schedule){
		Schedule reminder ;
		String reminderType="notifity";
		List<Schedule> reminders = Schedule.find(Schedule.class,
                 "alarm_type = ?", reminderType);
		if(reminders.size() != 0 && !reminders.isEmpty()){
			reminder = reminders.get(0);
		}else{
			reminder = new Schedule();
		}
		int hourR = schedule.getStarttimehour();
		int minuteR = schedule.getStarttimeminute();
		// Adds ten minutes: 8:49 becomes 8:59, while 8:55 rolls over to 9:05.
		if(minuteR <= 49){
			reminder.setStarttimehour(hourR);
			reminder.setStarttimeminute(minuteR+10);
		}else{
			reminder.setStarttimehour(hourR+1);
			reminder.setStarttimeminute(minuteR-50);
		}
		reminder.setActionName(schedule.getActionName());
		reminder.setSchedule_type(schedule.getSchedule_type());
		reminder.setTypeName(schedule.getTypeName());
		// Hidden so that ScheduleActivity's list, which keeps only visual schedules, does not show
		// it.
		reminder.setVisual(false);
		reminder.setWeekRepeat(schedule.getWeekRepeat());
		reminder.setAlarmType(reminderType);
		reminder.setDate(schedule.getDate());
		reminder.save();
		
		return reminder;
		
	}


	/**
	 * The real display height from getRealMetrics, called by reflection, minus the usable height
	 * gives the space taken by the system bar; if reflection throws, the real height stays 0.
	 */
	private int getNavigationBarHeight() {
	    int navigationBarHeight = 0;
	    Display display = getWindowManager().getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
	    try {
	        Class cls = Class.forName("android.view.Display");
	        Method method = cls.getMethod("getRealMetrics", DisplayMetrics.class);
	        method.invoke(display, metrics);
	        navigationBarHeight = metrics.heightPixels;

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return navigationBarHeight -  getWindowManager().getDefaultDisplay().getHeight();
	}
	
	private void sendCloseBroadcast(){
		Intent closeIntent = new Intent("mmn.obvinor.action.closenotice");
		// Carries the notification string's resource id as NOTICE_ID with close=1; the sure button
		// sends the same intent with close=2.
		closeIntent.putExtra("NOTICE_ID", R.string.notification);
		closeIntent.putExtra("scheduleId", scheduleId);
		closeIntent.putExtra("close", 1);
		sendBroadcast(closeIntent);
	}

	private class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.obvinor.action.activity.close".equals(action)) {
                WindowScreenActivity.this.finish();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                WindowScreenActivity.this.sendCloseBroadcast();
                ScreenHelper.release();
            }
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the prompt wake the screen and show above the lock screen.
		getWindow().addFlags((WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
								WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
		setContentView(R.layout.windon_alarm);
		ActivityUtils.prepareWindow(this);
		
		sureButton = (TextView) findViewById(R.id.sure);
		backButton = (TextView) findViewById(R.id.back);
		docView = (TextView) findViewById(R.id.doc);
		layout = (LinearLayout) findViewById(R.id.sure_layout);
		// Bottom padding keeps the buttons above the system bar.
		if(getNavigationBarHeight() != 0){
			layout.setPadding(0, 0, 0, getNavigationBarHeight());
		}
		sureButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		alarmScheduler = new AlarmScheduler();
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing.
		scheduleId = intent.getIntExtra("ScheduleiD", -1);
		String doc = intent.getStringExtra("doc");
		docView.setText(doc);
		closeReceiver = new CloseReceiver();
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.obvinor.action.activity.close");
        closeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver, closeFilter);
		
	}



	@Override
	public void onClick(View v) {
		
		if(v.equals(backButton)){
			sendCloseBroadcast();
            finish();
		}else if(v.equals(sureButton)){
			Intent closeIntent = new Intent("mmn.obvinor.action.closenotice");
			closeIntent.putExtra("NOTICE_ID", R.string.notification);
			closeIntent.putExtra("scheduleId", scheduleId);
			closeIntent.putExtra("close", 2);
			sendBroadcast(closeIntent);
			Schedule caSchedule = Schedule.findById(Schedule.class, Integer.valueOf(this.scheduleId));
            alarmScheduler.scheduleAlarm(this, createReminder(caSchedule));
			finish();
		}
		
	}

	@Override
	protected void onDestroy() {
		ScreenHelper.release();
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

}
