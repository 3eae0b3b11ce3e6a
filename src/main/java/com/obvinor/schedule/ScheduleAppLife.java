/*
 * Sets up scheduling when the application starts, unless StringChecks.isInProcess rejects the
 * current process. It registers AlarmReceiver for four alarm actions on the main thread, and after
 * a delay of 2000 ms it sets up the good-night schedule. That setup subscribes to a ScheduleEntity
 * query built from the GOODNIGHT type and ENABLED true, passing each emitted entity to
 * ScheduleUtils.setupAlarmBySchedule, and then calls ScheduleUtils.setupGoodNightSchedule. A full
 * database shows a toast on the main thread, and other failures are logged.
 */
package com.obvinor.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteFullException;

import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.toolkit.applife.AppLife;
import com.obvinor.schedule.receivers.AlarmReceiver;

import def.DebugLog;
import def.StringChecks;
import def.BackgroundExecutor;
import def.TimingLog;
import def.ToastUtils;
import def.LogWrapper;
import def.ScheduleStore;
import def.QueryResult;

import io.requery.query.ay;

public class ScheduleAppLife extends AppLife {

    private static final String TAG = "ScheduleAppLife";

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        super.onCreate();
        // When the process check fails, the method returns here and neither the receiver nor any
        // alarm is set up.
        if (!StringChecks.isInProcess(appContext, "")) {
            return;
        }
        DebugLog.d(TAG, "init");
        // The receiver is registered on the main thread through BackgroundExecutor.
        BackgroundExecutor.runOnMain(() -> {
            registerAlarmReceiver();
        });

        // The timing covers only posting the delayed task, not the good-night setup itself, which
        // runs later under its own timing label.
        TimingLog.begin(TAG);

        BackgroundExecutor.runDelayed(() -> setupGoodNightSchedule(appContext), 2000);
        TimingLog.end(TAG);

    }

    /**
     * 注册用来接收Alarm的Broadcast
     */
    private void registerAlarmReceiver() {
        DebugLog.d(TAG, "onCreate: registerReceiver, AlarmReceiver");
        IntentFilter filter = new IntentFilter();
        // AlarmScreenActivity broadcasts the clear and delay actions, so those broadcasts reach
        // this receiver. It is registered on appContext and so is not tied to any activity.
        filter.addAction("com.obvinor.schedule.action_alarm");
        filter.addAction("com.obvinor.schedule.action_clear_alarm");
        filter.addAction("com.obvinor.schedule.action_delay_alarm");
        filter.addAction("com.obvinor.schedule.action_delay_alarm_clear_notification");
        appContext.registerReceiver(new AlarmReceiver(), filter);
    }

    /**
     * 设置好梦alarm
     */
    private void setupGoodNightSchedule(Context context) {
        final ScheduleStore scheduleStore = ScheduleUtils.getScheduleDataStore(appContext);
        ((QueryResult) ((ay) scheduleStore.select(ScheduleEntity.class)
                .g(ScheduleEntity.TYPE.bZ(ScheduleType.GOODNIGHT))
                .a(ScheduleEntity.ENABLED.bY(true)))
                .get()).observable()
                .subscribe(scheduleEntity -> scheduleAlarm(context, scheduleStore, scheduleEntity), throwable -> logThrowable(throwable));


        TimingLog.begin("ScheduleAppLife#setupGoodNightSchedule");
        try {
            ScheduleUtils.setupGoodNightSchedule(appContext);
        } catch (SQLiteFullException e) {
            DebugLog.e("ScheduleAppLife", "setupGoodNightSchedule SQLiteFullException", e);
            BackgroundExecutor.runOnMain(() -> showDiskFullTip());
        } catch (Exception e) {
            DebugLog.e("ScheduleAppLife", "setupGoodNightSchedule ", e);
        }
        TimingLog.end("ScheduleAppLife#setupGoodNightSchedule");
    }

    /**
     * Declared to throw Exception so that it fits the subscriber's error handler signature.
     */
    private static void logThrowable(Throwable throwable) throws Exception {
        LogWrapper.e(TAG, throwable);
    }

    private static void scheduleAlarm(Context context, final ScheduleStore scheduleStore, ScheduleEntity scheduleEntity) throws Exception {
        LogWrapper.d(TAG, "setupAlarmBySchedule..." + scheduleEntity.getType());
        ScheduleUtils.setupAlarmBySchedule(context, scheduleStore, scheduleEntity, false);
    }


    private void showDiskFullTip() {
        ToastUtils.show(appContext, ScheduleResources.string.disk_full_tip);
    }

}
