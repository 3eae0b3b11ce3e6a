package com.obvinor.mimikkoui.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.schedule.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;

/**
 * Sets the system alarm of a v1 schedule: it goes off at the schedule's hour and minute, on its
 * day when it fires once ({@code weekRepeat} -1), else on the next weekday of its repeat mask
 * (the {@code WeekSelector}'s: day i, Monday first, owns bit 4*i; no day set means the next
 * occurrence of the time). The alarm is a broadcast to {@link AlarmReceiver} with the action
 * {@link #ACTION_START_ALARM}, its request code the schedule's id.
 */
public class AlarmScheduler {

    public static final String ACTION_START_ALARM = "StartAlarm";
    public static final String EXTRA_SCHEDULE_ID = "scheduleId";
    // What the v1 launcher asks of it.
    /** Broadcast by the launcher when it starts, asking for the schedules' alarms. */
    public static final String ACTION_SCHEDULE = "com.obvinor.action.SCHEDULE";
    /** Request code of the battery-optimisation prompt whose answer names a schedule to set. */
    public static final int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 1001;

    /**
     * Sets the schedule's next alarm; false when it has no time left to go off (a one-off in
     * the past) or is not saved yet.
     */
    public boolean scheduleAlarm(Context context, Schedule schedule) {
        if (schedule == null || schedule.getId() == null) {
            return false;
        }
        Calendar next = nextTime(schedule, Calendar.getInstance());
        if (next == null) {
            return false;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_START_ALARM);
        intent.putExtra(EXTRA_SCHEDULE_ID, schedule.getId().intValue());
        PendingIntent operation = PendingIntent.getBroadcast(context, schedule.getId().intValue(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), operation);
        return true;
    }

    /** Whether the schedule's alarm is switched on. */
    public static boolean isEnabled(Schedule schedule) {
        return schedule.isopen();
    }

    /** Sets the next alarm of every stored schedule that is switched on again. */
    public void resetAlarms(Context context) {
        for (Schedule schedule : Schedule.listAll(Schedule.class)) {
            if (isEnabled(schedule)) {
                scheduleAlarm(context, schedule);
            }
        }
    }

    // What the v1 schedule screens ask of it.
    /** Whether alarms can be trusted to go off: the app is exempt from battery optimisation. */
    public static boolean canSchedule(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks for the battery-optimisation exemption; the answer comes back to the activity under
     * {@link #REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}, naming the schedule to set.
     */
    public static void requestPermission(Activity activity, Schedule schedule) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        if (schedule.getId() != null) {
            intent.putExtra("", schedule.getId().intValue());
        }
        activity.startActivityForResult(intent, REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
    }

    /** Cancels the alarm set for the broadcast {@code intent} under the request code {@code id}. */
    public void cancelAlarm(Context context, Intent intent, int id) {
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
        operation.cancel();
    }

    /**
     * The first time after {@code now} at which the schedule goes off, or null if none.
     */
    static Calendar nextTime(Schedule schedule, Calendar now) {
        Calendar time = (Calendar) now.clone();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (schedule.getWeekRepeat() == -1) {
            Date day = TimeUtils.parseDate(schedule.getDate());
            if (day == null) {
                return null;
            }
            time.setTime(day);
            atTimeOfDay(time, schedule);
            return time.after(now) ? time : null;
        }
        for (int i = 0; i < 8; i++) {
            Calendar candidate = (Calendar) time.clone();
            candidate.add(Calendar.DAY_OF_MONTH, i);
            atTimeOfDay(candidate, schedule);
            if (candidate.after(now) && repeatsOn(schedule.getWeekRepeat(), candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static void atTimeOfDay(Calendar day, Schedule schedule) {
        // Lenient: a reminder moved past 23:59 (hour 24) falls on the next day.
        day.set(Calendar.HOUR_OF_DAY, schedule.getStarttimehour());
        day.set(Calendar.MINUTE, schedule.getStarttimeminute());
    }

    private static boolean repeatsOn(int weekRepeat, Calendar day) {
        if (weekRepeat == 0) {
            return true;
        }
        // Calendar counts from Sunday (1); the selector from Monday (0).
        int index = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return (weekRepeat & (0x1 << (4 * index))) != 0;
    }
}
