/*
 * Shows a full-screen alarm over the lock screen for the AlarmBundle passed in the intent.
 * onCreate fills in the labels, starts vibration and ringing, registers CloseReceiver and
 * schedules autoFinishTask to run after two minutes, and onDestroy stops or removes each of these
 * again. The user either clears the alarm or delays it; both send a broadcast with the matching
 * action and finish the activity. The delay path also runs on its own on timeout, when the screen
 * turns off or when system dialogs are closed.
 */
package com.obvinor.schedule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvinor.common.utils.SystemAlarmUtils;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.strucs.AlarmBundle;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.schedule.R;
import com.obvinor.schedule.view.ClockView;

import def.DebugLog;
import def.StatusBarUtils;
import def.BackgroundExecutor;
import def.TintUtils;
import qe.ActivityHelper;
import def.AccountSettings;
import def.ActivityStackManager;
import def.ScheduleDateUtils;

public class AlarmScreenActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AlarmScreenActivity";

    /**
     * Intent extra that holds the AlarmBundle; without it the activity finishes at once.
     */
    public static final String EXTRA_ALARM_BUNDLE = "extra_alarm_bundle";
    /**
     * 屏幕关闭广播
     */
    public static final String ACTION_CLOSE = "com.obvinor.schedule.alarmscreen.close";
    /**
     * 2分钟后自动结束
     */
    public static final long AUTO_FINISH_DELAY_MS = 2 * 60 * 1000;

    private AlarmBundle bundle;
    /**
     * 跳过停止铃声
     */
    private boolean skipStopSound = false;
    private CloseReceiver closeReceiver;
    /**
     * When the timeout expires, the alarm is delayed rather than cleared.
     */
    Runnable autoFinishTask = new Runnable() {
        @Override
        public void run() {
            DebugLog.d(TAG, "mAutoFinish...mBundle=" + bundle);
            delayAlarm();
        }
    };
    private ClockView countDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        ActivityHelper.INSTANCE.applyTheme(this);

        super.onCreate(savedInstanceState);
        DebugLog.d(TAG, "onCreate...");
        Window window = getWindow();
        // These flags let the alarm appear over the lock screen and wake the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_alarm_screen);
        StatusBarUtils.setTranslucentStatusBar(AlarmScreenActivity.this);

        TextView clearAlarm = (TextView) findViewById(R.id.clear_alarm);
        TextView docTextView = (TextView) findViewById(R.id.doc);
        TextView labelText = (TextView) findViewById(R.id.label);
        countDownView = (ClockView) findViewById(R.id.count_down);
        Button delayAlarm = (Button) findViewById(R.id.delay_alarm);
        clearAlarm.setOnClickListener(this);
        delayAlarm.setOnClickListener(this);


        bundle = getIntent().getParcelableExtra(EXTRA_ALARM_BUNDLE);
        // With no bundle there is nothing to ring for, so the activity finishes before any
        // receiver, ringing or timeout is set up.
        if (bundle == null) {
            ActivityStackManager.getInstance().finishActivity(this);
            return;
        }

        DebugLog.d(TAG, "onCreate mBundle=" + bundle);
        // The servant state is read once and used both for the skip flag and for startRing.
        boolean servantEnabled = ServantStateUtils.isServantEnabled();
        if (bundle.getRingType() == RingType.SERVANT && !servantEnabled) {
            // When a servant ring is asked for but the servant is disabled, onDestroy does not
            // call ServantVoicePlayer.stopPlaySound.
            skipStopSound = true;
        }
        docTextView.setText(getString(bundle.getType().getLabelResId()));
        labelText.setText(bundle.getDoc());


        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE);
        // ACTION_CLOSE_SYSTEM_DIALOGS is sent when the user presses Home or opens recents, so
        // leaving the screen this way, or turning the screen off, delays the alarm.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(closeReceiver, filter);


        TintUtils.tint(delayAlarm, AccountSettings.getInstance().getSkinThemeColor());

        if (bundle.isVibrate()) {
            SystemAlarmUtils.Vibrate(this);
        }

        ScheduleDateUtils.startRing(this, servantEnabled, bundle);

        // The pending timeout is removed in onDestroy, so it cannot run after the activity has
        // finished.
        BackgroundExecutor.postDelayed(autoFinishTask, AUTO_FINISH_DELAY_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation starts again on every resume and is stopped only in onDestroy.
        countDownView.startAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_alarm) {
            clearAlarm();
        } else if (v.getId() == R.id.delay_alarm) {
            delayAlarm();
        }
    }

    /**
     * 清除本次Alarm
     */
    private void clearAlarm() {
        // Unlike the delay broadcast, the clear broadcast carries no schedule id.
        Intent intent = new Intent("com.obvinor.schedule.action_clear_alarm");
        DebugLog.d(TAG, "NOTICE_ID_KEY is " + bundle.getScheduleId() + "1");
        sendBroadcast(intent);

        ActivityStackManager.getInstance().finishActivity(AlarmScreenActivity.this);
    }

    /**
     * 延时Alarm
     */
    private void delayAlarm() {
        Intent intent = new Intent("com.obvinor.schedule.action_delay_alarm");
        // The schedule id travels as extra_schedule_id so the receiver knows which schedule to
        // delay.
        intent.putExtra("extra_schedule_id", bundle.getScheduleId());
        sendBroadcast(intent);

        ActivityStackManager.getInstance().finishActivity(AlarmScreenActivity.this);
    }

    @Override
    protected void onDestroy() {
        DebugLog.d(TAG, "onDestroy...");
        SystemAlarmUtils.stopVibrate();

        // unregisterReceiver throws when the receiver was never registered, which happens when the
        // bundle was missing, so the failure is caught and logged and cleanup continues.
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "onDestroy", e);
        }
        if (!skipStopSound) {
            ServantVoicePlayer.stopPlaySound(AlarmScreenActivity.this);
        }
        countDownView.stopAnimation();
        BackgroundExecutor.remove(autoFinishTask);
        super.onDestroy();
    }

    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case ACTION_CLOSE:
                    // ACTION_CLOSE only finishes the activity and sends neither a clear nor a
                    // delay broadcast.
                    ActivityStackManager.getInstance().finishActivity(AlarmScreenActivity.this);
                    break;

                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                case Intent.ACTION_SCREEN_OFF:
                    delayAlarm();
                    break;
                default:
                    break;
            }
        }
    }
}
