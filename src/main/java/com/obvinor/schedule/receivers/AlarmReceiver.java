/*
 * Handles four schedule broadcast actions: an alarm firing, snoozing it, closing the alarm screen,
 * and clearing a snooze notification. When an alarm fires, the receiver cancels any snooze
 * notification and any pending stop task for the schedule. It then loads the schedule, re-arms it
 * if it repeats or disables it if not, and shows the alarm screen or a tip. Last, it posts a task
 * that stops the alarm 90 seconds later. A snooze closes the screen, arms a new alarm
 * DELAY_MINUTES ahead and, if that succeeds, posts a notification for the same time.
 */
package com.obvinor.schedule.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obvinor.common.utils.ActivityLauncher;
import com.obvinor.common.utils.AlarmScreenHelper;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.strucs.AlarmBundle;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.schedule.activity.AlarmScreenActivity;

import def.AlarmTaskUtils;
import def.BackgroundExecutor;
import def.DebugLog;
import def.DelayNotificationUtils;
import def.LogWrapper;
import def.ScheduleDateUtils;
import io.requery.reactivex.ReactiveEntityStore;

import io.requery.Persistable;

import java.util.Calendar;

/**
 * 闹钟广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    public static final String EXTRA_DOC = "extra_doc";
    public static final String EXTRA_SCHEDULE_ID = "extra_schedule_id";

    /**
     * The same value sets both the snoozed alarm and its notification time, so the two stay
     * aligned.
     */
    public static final int DELAY_MINUTES = 10;

    /**
     * Kept in one static field so that the Runnable passed to postDelayed is the same reference
     * that a later broadcast removes, even from another receiver instance.
     */
    private static Runnable stopAlarmTask = AlarmTaskUtils::stopAlarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Returning here is needed because a switch on a null String throws NullPointerException.
        if (action == null) return;
        DebugLog.d(TAG, "AlarmReceiver onReceive, action=" + action);
        switch (action) {
            case "com.obvinor.schedule.action_alarm": {
                // A missing extra yields -1, and the check below drops any negative id.
                long long_ = intent.getLongExtra(AlarmReceiver.EXTRA_SCHEDULE_ID, -1);
                String doc = intent.getStringExtra(AlarmReceiver.EXTRA_DOC);

                LogWrapper.i(TAG, "receiver alarm broadcast. long=" + long_ + ", doc=" + doc);
                if (long_ < 0) {
                    return;
                }

                // The id is narrowed to int for the notification id, so only its low 32 bits are
                // used.
                DelayNotificationUtils.cancelDelayNotification(context, (int) long_);
                // The stop task from an earlier alarm is removed first, so an old 90-second timer
                // cannot cut this alarm short; it is posted again below.
                BackgroundExecutor.remove(stopAlarmTask);
                AlarmTaskUtils.cancelAlarmNotification(context);

                handleAlarmTrigger(context, long_, doc);

                // 90000 ms is 90 seconds after the alarm has been handled.
                BackgroundExecutor.postDelayed(stopAlarmTask, 90000L);
                break;
            }
            case "com.obvinor.schedule.action_delay_alarm": {
                long scheduleId = intent.getLongExtra(EXTRA_SCHEDULE_ID, -1);
                if (scheduleId < 0) {
                    return;
                }
                ReactiveEntityStore<Persistable> db = ScheduleUtils.getScheduleDataStore(context);
                if (db == null) {
                    return;
                }
                // blockingGet waits on the calling thread until the lookup finishes.
                ScheduleEntity scheduleEntity = db.findByKey(ScheduleEntity.class, scheduleId).blockingGet();
                if (scheduleEntity == null) {
                    return;
                }
                LogWrapper.d(TAG, "onReceive ACTION_DELAY_ALARM scheduleEntity=" + scheduleEntity);
                // The screen is closed in two ways, by a broadcast and by a direct helper call.
                context.sendBroadcast(new Intent("com.obvinor.schedule.alarmscreen.close"));
                AlarmScreenHelper.closeAlarmScreen();
                // The notification is scheduled only when the delayed alarm was set up
                // successfully.
                if (ScheduleUtils.setupAlarmByScheduleDelay(context, scheduleEntity, DELAY_MINUTES)) {
                    Calendar calendar = Calendar.getInstance();
                    // The time is taken from now, not from the original alarm: at 08:00 the
                    // notification is set for 08:10.
                    calendar.add(Calendar.MINUTE, DELAY_MINUTES);
                    DelayNotificationUtils.scheduleDelayNotification(context, scheduleEntity.getId(), scheduleEntity.getDoc(), calendar.getTimeInMillis());
                }
                break;
            }
            case "com.obvinor.schedule.action_clear_alarm": {
                DebugLog.d(TAG, "onReceive ACTION_CLEAR_ALARM...");
                context.sendBroadcast(new Intent("com.obvinor.schedule.alarmscreen.close"));
                AlarmScreenHelper.closeAlarmScreen();
                break;
            }
            case "com.obvinor.schedule.action_delay_alarm_clear_notification": {
                // This action reads its own extra keys rather than EXTRA_SCHEDULE_ID; when the id
                // is missing, -1 is passed on with no early return.
                int scheduleId = (int) intent.getLongExtra("delay_schedule_id", -1);
                String doc = intent.getStringExtra("delay_schedule_doc");
                DebugLog.d(TAG, "ACTION_DELAY_ALARM_NOTIFICATION SCHEDULE_ID is " + scheduleId + ", doc=" + doc);
                DelayNotificationUtils.cancelDelayNotification(context, scheduleId);
                ReactiveEntityStore<Persistable> db = ScheduleUtils.getScheduleDataStore(context);
                ScheduleEntity scheduleEntity = db.select(ScheduleEntity.class)
                        .where(ScheduleEntity.ID.eq((long) scheduleId))
                        .get()
                        .firstOrNull();
                DebugLog.d(TAG, "ACTION_DELAY_ALARM_NOTIFICATION scheduleEntity=" + scheduleEntity);
                if (scheduleEntity != null) {
                    if (scheduleEntity.isEnabled()) {
                        // An enabled schedule gets its regular alarm armed again.
                        ScheduleUtils.setupAlarmBySchedule(context, db, scheduleEntity, false);
                    } else {
                        // removeAlarm takes the id plus one, so schedule 5 gives request code 6.
                        int requestCode = scheduleId + 1;
                        ScheduleUtils.removeAlarm(context, requestCode);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads the schedule by id, updates its alarm state, then shows it to the user. The bundle
     * carries the doc string from the intent, not the entity's own doc.
     */
    private void handleAlarmTrigger(@NonNull Context context, long long_, String doc) {
        ReactiveEntityStore<Persistable> db = ScheduleUtils.getScheduleDataStore(context);
        ScheduleEntity scheduleEntity = db.select(ScheduleEntity.class)
                .where(ScheduleEntity.ID.eq(long_))
                .get()
                .first();
        DebugLog.i(TAG, "checkIsNeedCreateNewSchedule scheduleEntity=" + scheduleEntity);
        if (scheduleEntity != null) {
            AlarmBundle alarmBundle = new AlarmBundle(scheduleEntity);
            alarmBundle.setDoc(doc);
            // 如果是循环闹钟，创建新闹钟；如果不是，禁用该闹钟
            if (ScheduleUtils.isRepeat(scheduleEntity)) {
                ScheduleUtils.setupAlarmBySchedule(context, db, scheduleEntity, false);
            } else {
                ScheduleUtils.disableAlarmBySchedule(context, db, scheduleEntity);
            }
            DebugLog.d(TAG, "checkIsNeedCreateNewSchedule bundle=" + alarmBundle + ", scheduleEntity=" + scheduleEntity);

            // The schedule type decides between the full alarm screen and a lighter tip.
            if (scheduleEntity.getType().isVisible()) {
                // 触发登场
                Intent window = new Intent(context, AlarmScreenActivity.class);
                window.putExtra("extra_alarm_bundle", alarmBundle);
                // Starting an activity from a non-activity context such as a receiver requires
                // FLAG_ACTIVITY_NEW_TASK.
                window.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.startActivity(context, window);
            } else {
                // 弹提示框
                ScheduleDateUtils.showAlarmTip(context, ServantStateUtils.getCurrentServant(), alarmBundle);
            }
        }
    }
}
