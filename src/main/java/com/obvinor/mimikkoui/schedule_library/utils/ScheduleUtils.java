/*
 * Manages scheduled reminders. Weekly repeat days are encoded as a bit mask, and a lazily built,
 * shared requery reactive store holds schedule entities. The code computes each schedule's next
 * firing time and registers or cancels an exact wake-up broadcast alarm with AlarmManager. The
 * usual path is setupAlarmBySchedule: it first saves a new entity so it gets an id, then takes the
 * time from getNextTime, arms it through the millisecond setupAlarm overload, and writes the
 * chosen time and enabled flag back. Every alarm uses schedule id plus one as its request code,
 * and removal and disabling derive it the same way so the same PendingIntent is matched.
 */
package com.obvinor.mimikkoui.schedule_library.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.obvinor.mimikkoui.schedule_library.R;
import com.obvinor.mimikkoui.schedule_library.beans.models.Models;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.strucs.AlarmBundle;
import com.obvinor.mimikkoui.schedule_library.utils.db.CustomDatabaseSource;

import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import def.DebugLog;
import io.requery.reactivex.ReactiveResult;

import io.requery.Persistable;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleUtils {

    private static final String TAG = "ScheduleUtils";

    public static final String DB_NAME = "schedule";
    public static final int DB_VERSION = 4;

    public static final long WINDOW = 30000;

    /**
     * A mask with no weekday bit set; for multi-type schedules, isRepeat treats this value as
     * non-repeating.
     */
    public static final int WEEKDAY_NONE_REPEAT = 0;
    /**
     * Both masks are filled in by the static block below, after the enum constants exist.
     */
    public static final int WEEKDAY_EVERY_DAY;
    public static final int WEEKDAY_WORK_DAY;

    /**
     * Volatile so the double-checked locking in getScheduleDataStore never publishes a half-built
     * store to another thread.
     */
    private volatile static ReactiveEntityStore<Persistable> sDataSource;

    /**
     * 星期的枚举，表示状态和所在的位置，用于修改存储的星期状态值
     */
    public enum WeekDay {

        /**
         * Each day has its own hex digit rather than adjacent bits, with Sunday in the highest.
         * Declaration order matters: getWeekDay indexes values() with 0 as Sunday, matching
         * Calendar.DAY_OF_WEEK minus one.
         */
        SUN(0x1000000),
        MON(0x100000),
        TUE(0x10000),
        WED(0x1000),
        THU(0x100),
        FRI(0x10),
        SAT(0x1);

        private int mask;
        WeekDay(int value) {

            mask = value;
        }

        public int getMask() {
            return mask;
        }
    }


    static {

        // OR-ing all seven masks gives 0x1111111. Clearing Sunday and Saturday then gives
        // 0x0111110 for work days.
        int allDayValue = 0x0;
        for (WeekDay week: WeekDay.values()) {
            allDayValue |= week.mask;
        }
        WEEKDAY_EVERY_DAY = allDayValue;
        WEEKDAY_WORK_DAY = WEEKDAY_EVERY_DAY & (~(WeekDay.SUN.mask | WeekDay.SAT.mask));
    }



    /**
     *
     * 根据下标获取到星期（0为周日）
     *
     * @param status 星期的下标 0 - 6
     * @return weekDay 星期
     *
     */
    public static WeekDay getWeekDay(int status) {
        // The index must be 0 to 6; anything else throws ArrayIndexOutOfBoundsException. Callers
        // pass Calendar.DAY_OF_WEEK - 1, which maps Sunday (1) to 0 and Saturday (7) to 6.
        return WeekDay.values()[status];
    }

    /**
     *
     * 改变周期状态值的其中一位，使其为1或0（激活或取消）
     *
     * @param statusValue 原始状态值
     * @param weekDay 要修改的位数
     * @param newStatus true为激活（1），false为取消（0）
     * @return status 修改后的状态值
     *
     */
    public static int changeStatus(int statusValue, WeekDay weekDay, boolean newStatus) {
        int changeValue = weekDay.getMask();
        // Example: the work-day mask 0x0111110 with SUN set becomes 0x1111110, and clearing MON
        // from that gives 0x1011110. Other days are untouched.
        return newStatus ? statusValue | changeValue : statusValue & ~changeValue;
    }

    /**
     *
     * 检查某个状态是否为激活状态
     *
     * @param statusValue 原始状态值
     * @param weekDay 所检查的位数
     * @return status true为激活
     *
     */
    public static boolean getStatus(int statusValue, WeekDay weekDay) {
        int checkValue = weekDay.getMask();
        // Comparing with zero is enough because every mask is positive and well below the sign
        // bit.
        return (statusValue & checkValue) > 0;
    }

    /**
     * Checks without the lock first, then again inside it, so only one store is ever built. The
     * application context is used so the cached store does not keep the caller's context alive.
     */
    public static ReactiveEntityStore<Persistable> getScheduleDataStore(Context context) {
        if (sDataSource == null) {
            synchronized (ScheduleUtils.class) {
                if (sDataSource == null) {
                    CustomDatabaseSource sourceSchedule = new CustomDatabaseSource(context.getApplicationContext(),
                            Models.DEFAULT, DB_NAME, DB_VERSION);
                    Configuration configuration = sourceSchedule.getConfiguration();
                    sDataSource = ReactiveSupport.toReactiveStore(new EntityDataStore<>(configuration));
                }
            }
        }
        return sDataSource;
    }



    /**
     * May return null when the service is unavailable; both setupAlarm and removeAlarm check for
     * that.
     */
    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Converts the Date to a Calendar and the Calendar to epoch milliseconds, ending in the
     * millisecond overload.
     */
    public static boolean setupAlarm(Context context, int id, Date date, AlarmBundle bundle) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        return setupAlarm(context, id, calendar, bundle);
    }

    public static boolean setupAlarm(Context context, int id, Calendar calendar, AlarmBundle bundle) {
        return setupAlarm(context, id, calendar.getTimeInMillis(), bundle);
    }

    /**
     * 统一的创建闹钟
     * @param context 上下文
     * @param delay 闹钟触发的时间（毫秒时间戳）
     * @param id 闹钟的标志id
     * @param bundle 其他附带的信息
    * */
    public static boolean setupAlarm(Context context, final int id, long delay, AlarmBundle bundle) {
        // Returns false without scheduling when the time is already before now, when there is no
        // AlarmManager, or when the platform refuses with SecurityException. Only a true result
        // means an alarm is armed.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Calendar now = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(delay);

        if (calendar.before(now)) {
            DebugLog.d(TAG, "enter calendar.before(now)");
            return false;
        }

        AlarmManager alarmManager = getAlarmManager(context);
        if (alarmManager == null) {
            DebugLog.d(TAG, "enter alarmManager == null");
            return false;
        }

        Intent alarmIntent = getAlarmIntent();
        alarmIntent.putExtra("extra_schedule_id", bundle.getScheduleId());
        alarmIntent.putExtra("extra_doc", bundle.getDoc());

        // The request code id tells alarms apart. FLAG_CANCEL_CURRENT drops any earlier
        // PendingIntent with the same action and code, so the new schedule id and doc extras take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // api 19之前用set，19之后，用setExact  6.0之后setExactAndAllowWhileIdle
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
            }
        } catch (SecurityException secEx) {
            DebugLog.e(TAG, "setupAlarm", secEx);
            return false;
        }
        DebugLog.d(TAG, "return true");
        return true;
    }

    /**
     * Cancelling matches on action and request code, not extras, so a bare intent with the same
     * action is enough. Because getBroadcast is called without FLAG_NO_CREATE, this returns true
     * whenever AlarmManager exists, whether or not an alarm was pending.
     */
    public static boolean removeAlarm(Context context, int id) {
        Intent alarmIntent = getAlarmIntent();
        AlarmManager alarmManager = getAlarmManager(context);

        if (alarmManager == null) {
            return false;
        }
        Log.d(TAG, "removeAlarm remove id=" + id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        return true;
    }

    public static boolean setupAlarmBySchedule(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule) {
        // Shows the save toast by default.
        return setupAlarmBySchedule(context, dataSource, schedule, true);
    }

    /**
     * 根据日程内容设置定时的闹钟
     * @param context 上下文
     * @param schedule 日程信息
     * */
    public static boolean setupAlarmBySchedule(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule,
                                               boolean showToast) {

        Calendar calendar = setupAlarmByScheduleAndReturnCalendar(context, dataSource, schedule, showToast);

        // Relies on setupAlarmByScheduleAndReturnCalendar setting the calendar to -1 when arming
        // fails.
        if (calendar.getTimeInMillis() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static Calendar setupAlarmByScheduleAndReturnCalendar(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule,
                                                                 boolean showToast) {
        // A new entity is saved first so requery assigns the id, because the alarm request code
        // below is derived from it.
        if (dataSource != null && schedule.getId() == null) {
            try {
                dataSource.upsert(schedule).blockingGet();
            } catch (Exception exception) {
                DebugLog.e(TAG, "setupAlarmBySchedule upsert(schedule) " + exception.toString());
            }
        }
        // Example: schedule id 0 gives request code 1. The long id is narrowed to int.
        final int alarmId = (int) (schedule.getId()+1);

        Calendar calendar = getNextTime(schedule);

        AlarmBundle bundle = new AlarmBundle(schedule);

        DebugLog.d(TAG, "setupAlarmBySchedule id is " + alarmId + " , schedule " + schedule.toString());

        boolean result = setupAlarm(context, alarmId, calendar, bundle);
        if (result) {
            // The chosen fire time is stored, so later calls to getNextTime or getNextTimeSkip
            // start from it.
            schedule.setTimeLong(calendar.getTimeInMillis());
            schedule.setEnabled(true);
            try {
                dataSource.upsert(schedule).blockingGet();
            } catch (Exception exception) {
                DebugLog.e(TAG, "setupAlarmBySchedule upsert(schedule) " + exception.toString());
            }

            // The toast appears only when the caller asks for it and the schedule type is visible.
            if (showToast && schedule.getType().isVisible()) {
                Toast.makeText(context, R.string.schedule_save_success, Toast.LENGTH_SHORT).show();
            }
        } else {
            // -1 marks failure for callers such as setupAlarmBySchedule, which test for a
            // non-positive time.
            calendar.setTimeInMillis(-1);
        }

        return calendar;
    }

    /**
     * 根据延迟时间生成临时闹钟
     * @param context 上下文
     * @param schedule 延迟时间和文字信息
     * @param delay 当前时间开始，延迟多少分钟
     * */
    public static boolean setupAlarmByScheduleDelay(Context context, ScheduleEntity schedule, int delay) {
        // Works as a snooze. It needs an already saved schedule and persists nothing. Arming with
        // the same request code replaces that schedule's pending alarm. Seconds are not cleared: a
        // 5-minute delay requested at 08:00:30 fires at 08:05:30.
        if (schedule == null || schedule.getId() == null) {
            return false;
        }
        final int alarmId = (int) (schedule.getId()+1);
        DebugLog.d(TAG, "setupAlarmByScheduleDelay id " + alarmId);

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.add(Calendar.MINUTE, delay);

        AlarmBundle bundle = new AlarmBundle(schedule);

        return setupAlarm(context, alarmId, calendar, bundle);
    }


    /**
     * 设置跳过一次提醒的闹钟
     *
     * @param context  上下文
     * @param schedule 需要跳过执行的提醒信息
     */
    public static Calendar setupAlarmByScheduleSkip(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule) {
        // Follows the same save, arm and write-back sequence as
        // setupAlarmByScheduleAndReturnCalendar, but takes its time from getNextTimeSkip. It shows
        // the toast for any visible type, with no flag to turn it off.
        if (dataSource != null && schedule.getId() == null) {
            try {
                dataSource.upsert(schedule).blockingGet();
            } catch (Exception exception) {
                DebugLog.e(TAG, "setupAlarmByScheduleSkip upsert(schedule) " + exception.toString());
            }
        }

        final int alarmId = (int) (schedule.getId()+1);
        Calendar calendar = getNextTimeSkip(schedule);
        AlarmBundle bundle = new AlarmBundle(schedule);

        boolean result = setupAlarm(context, alarmId, calendar, bundle);
        if(result){
            schedule.setTimeLong(calendar.getTimeInMillis());
            schedule.setEnabled(true);
            try {
                dataSource.upsert(schedule).blockingGet();
            } catch (Exception exception) {
                DebugLog.e(TAG, "setupAlarmByScheduleSkip upsert(schedule) " + exception.toString());
            }

            if (schedule.getType().isVisible()) {
                Toast.makeText(context, R.string.schedule_save_success, Toast.LENGTH_SHORT).show();
            }
        }else {
            // -1 tells the caller that no alarm was armed.
            calendar.setTimeInMillis(-1);
        }

        return calendar;
    }

    /**
     *
     * 取消闹钟并在数据库删除记录
     *
     */
    public static boolean removeAlarmBySchedule(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule) {
        if (schedule.getId() == null) {
            return false;
        }
        final int alarmId = (int) (schedule.getId() + 1);
        // The row is deleted only if the first cancel succeeded. The second removeAlarm call
        // supplies the return value, so the result reflects only whether AlarmManager was
        // available.
        if (removeAlarm(context, alarmId)) {
            try {
                dataSource.delete(schedule).blockingAwait();
            } catch (Exception e) {
                DebugLog.e(TAG, "removeAlarmBySchedule delete ");
            }
        }

        return removeAlarm(context, alarmId);
    }

    /**
     * Unlike removeAlarmBySchedule, the row is kept: only the enabled flag is cleared and saved
     * after the alarm is cancelled.
     */
    public static boolean disableAlarmBySchedule(Context context, ReactiveEntityStore<Persistable> dataSource, ScheduleEntity schedule) {
        if (schedule.getId() == null) {
            return false;
        }

        final int alarmId = (int) (schedule.getId()+1);
        final boolean result = removeAlarm(context, alarmId);
        if (result) {
            schedule.setEnabled(false);
            try {
                dataSource.upsert(schedule).blockingGet();
            } catch (Exception exception) {
                DebugLog.e(TAG, "disableAlarmBySchedule upsert(schedule) " + exception.toString());
            }
        }
        return result;
    }

    /**
     * 根据日程的时间和重复时间，返回下一次执行的时间
     */
    public static Calendar getNextTime(ScheduleEntity schedule) {

        // Seconds and milliseconds are zeroed so the alarm fires on the minute of the stored time.
        Calendar scheduleTime = Calendar.getInstance(Locale.getDefault()); // 设置的时间
        Calendar now = Calendar.getInstance(Locale.getDefault());
        scheduleTime.setTimeInMillis(schedule.getTimeLong());
        scheduleTime.set(Calendar.SECOND, 0);
        scheduleTime.set(Calendar.MILLISECOND, 0);

        DebugLog.d(TAG, "getNextTime scheduleEntity " + schedule
                + ", calendar " + scheduleTime.getTime());
        // A one-time moment in the past is moved to the year after the current one, keeping its
        // month, day and time of day.
        if (!isRepeat(schedule)) {
            // 如果设置的一次性时间已经过去，那么就执行到明年的这一天

            if (scheduleTime.before(now)) {
                scheduleTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
                scheduleTime.add(Calendar.YEAR, 1);
            }

            return scheduleTime;
        } else {
            // 设置为和执行时间一样的年份和天
            scheduleTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
            scheduleTime.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
            // A repeat type with an empty mask is disabled in memory and gets today's candidate as
            // is, even if that time has passed.
            if (schedule.getRepeatWeek() == ScheduleUtils.WEEKDAY_NONE_REPEAT) { // 如果不重复
                schedule.setEnabled(false);
                return scheduleTime;
            }
            // Advances one day at a time until the day's bit is set in the mask and the time is
            // not before now. Example: work-day mask, now Saturday 09:00, stored time 08:00.
            // Saturday fails its bit, Sunday fails too, and Monday 08:00 is returned.
            WeekDay weekDay = ScheduleUtils.getWeekDay(scheduleTime.get(Calendar.DAY_OF_WEEK) - 1);
            while (!(ScheduleUtils.getStatus(schedule.getRepeatWeek(), weekDay)) || scheduleTime.before(now)) {
                // 如果这一天不在重复日期里面，或者设置的时间在现在之前，就把日期推到明天同样的时间
                scheduleTime.add(Calendar.DAY_OF_YEAR, 1);
                weekDay = ScheduleUtils.getWeekDay(scheduleTime.get(Calendar.DAY_OF_WEEK) - 1);
            }

            return scheduleTime;

        }
    }

    /**
     * 根据日程的时间和重复时间，返回下一次执行的时间,而不管当前日期是否是跳过的日期
     */
    public static Calendar getNextTimeSkip(ScheduleEntity schedule) {

        // Always starts from the stored time plus one day, so the occurrence at the stored time is
        // skipped even if it is still in the future. Example: stored Monday 07:00 with the
        // work-day mask gives Tuesday 07:00, unless that is already past.
        Calendar scheduleTime = Calendar.getInstance(Locale.getDefault()); // 设置的时间
        Calendar now = Calendar.getInstance(Locale.getDefault());
        scheduleTime.setTimeInMillis(schedule.getTimeLong());
        scheduleTime.set(Calendar.SECOND, 0);
        scheduleTime.set(Calendar.MILLISECOND, 0);

        DebugLog.d(TAG, "getNextTimeSkip scheduleEntity " + schedule
                + ", time " + scheduleTime.getTime());

        scheduleTime.add(Calendar.DAY_OF_YEAR, 1);
        WeekDay weekDay = ScheduleUtils.getWeekDay(scheduleTime.get(Calendar.DAY_OF_WEEK) - 1);
        // When the stored time is long past, this loop walks forward day by day until it reaches a
        // repeat day that is not before now.
        while (!(ScheduleUtils.getStatus(schedule.getRepeatWeek(), weekDay)) || scheduleTime.before(now)) {
            // 如果这一天不在重复日期里面，或者设置的时间在现在之前，就把日期推到明天同样的时间
            scheduleTime.add(Calendar.DAY_OF_YEAR, 1);
            weekDay = ScheduleUtils.getWeekDay(scheduleTime.get(Calendar.DAY_OF_WEEK) - 1);
        }

        DebugLog.d(TAG, " getNextTimeSkip time long = " + scheduleTime.getTime());

        return scheduleTime;
    }

    /**
     * Multi-type schedules repeat according to their mask; every other type uses the fixed repeat
     * flag of its type.
     */
    public static boolean isRepeat(ScheduleEntity schedule) {
        if (schedule.getType().isMultiType()) {
            return schedule.getRepeatWeek() != WEEKDAY_NONE_REPEAT;
        } else {
            return schedule.getType().isRepeat();
        }
    }

    /**
     * Only multi-type schedules are changed: typeExtra becomes null for repeating or "single"
     * otherwise. isRepeat itself reads the mask, not this marker.
     */
    public static void setRepeat(ScheduleEntity schedule, boolean repeat) {
        if (schedule.getType().isMultiType()) {
            schedule.setTypeExtra(repeat ?
                    null : "single");
        }
    }

    /**
     * setupAlarm and removeAlarm both build their intents here, so the action always matches and
     * cancel finds the armed PendingIntent.
     */
    private static Intent getAlarmIntent() {
        return new Intent("com.obvinor.schedule.action_alarm");
    }


    /**
     * 构造ScheduleEntity
     * @param type 提醒类型
     */
    public static ScheduleEntity produceSchedule(Context context, ScheduleType type) {
        // Builds an unsaved entity, so its id is still null. It gets the type's text, the type's
        // default time of day, vibration, enabled, the SERVANT ring type and an empty custom
        // audio.
        ScheduleEntity scheduleEntity = new ScheduleEntity();
        scheduleEntity.setDoc(context.getResources().getString(type.getDocResId()));
        scheduleEntity.setType(type);
        scheduleEntity.setTimeLong(DateUtils.getFromHourMinute(type.getDefaultHour(), type.getDefaultMinute())
                .getTimeInMillis());
        scheduleEntity.setVibrate(true);
        scheduleEntity.setEnabled(true);
        scheduleEntity.setRingType(RingType.SERVANT);
        scheduleEntity.setCustomAudio("");

        // Only repeating or multi types get the type's default repeat mask; others keep the
        // entity's own default.
        if (type.isRepeat() || type.isMultiType()) {
            scheduleEntity.setRepeatWeek(type.getRepeatTime());
        }

        return scheduleEntity;
    }

    public static ScheduleEntity getScheduleByBanId(ReactiveEntityStore<Persistable> dataStore, String appId) {
        // Finds a BAN schedule whose typeExtra equals the given app id and returns the first
        // match.
        ReactiveResult<ScheduleEntity> result = dataStore.select(ScheduleEntity.class)
                .where(ScheduleEntity.TYPE.eq(ScheduleType.BAN))
                .and(ScheduleEntity.TYPE_EXTRA.eq(appId)).get();
        return result.first();
    }

    /**
     * 准备好并开启晚安定时器
     */
    public static void setupGoodNightSchedule(Context context) throws SQLiteFullException {
        // Re-arms the existing GOODNIGHT schedule, or creates one with its next time and no
        // vibration. A newly created entity is saved inside setupAlarmBySchedule because its id is
        // still null.
        ReactiveEntityStore<Persistable> dataSource = getScheduleDataStore(context);

        ReactiveResult<ScheduleEntity> queryResultNight
                = dataSource.select(ScheduleEntity.class)
                .where(ScheduleEntity.TYPE.eq(ScheduleType.GOODNIGHT)).get();
        ScheduleEntity scheduleNight = queryResultNight.first();

        if (scheduleNight == null) {
            scheduleNight = ScheduleUtils.produceSchedule(context, ScheduleType.GOODNIGHT);
            // The computed next time is stored before arming, so the alarm and the saved row
            // agree.
            Calendar calendar = ScheduleUtils.getNextTime(scheduleNight);
            scheduleNight.setTimeLong(calendar.getTimeInMillis());
            scheduleNight.setVibrate(false);
        }
        ScheduleUtils.setupAlarmBySchedule(context, dataSource, scheduleNight);

    }

    public static ScheduleEntity getBanScheduleEntity(String mAppId) {
        // Reads the cached store directly rather than calling getScheduleDataStore, so that method
        // must already have run.
        ScheduleEntity schedule = sDataSource
                .select(ScheduleEntity.class)
                .where(ScheduleEntity.TYPE.eq(ScheduleType.BAN))
                .and(ScheduleEntity.TYPE_EXTRA.eq(mAppId)).get().first();
        return schedule;
    }
}
