/*
 * Turns schedule entities into AlarmManager alarms and keeps them in step with the data store.
 * Each schedule's alarm uses request code id + 1, so the save, snooze, cancel and reset paths all
 * address the same PendingIntent. The next-time methods pick the trigger from the stored time and
 * a weekly bit mask laid out by WeekDay; the save paths schedule that time and, only on success,
 * store it with the entity enabled.
 */
package com.obvinor.schedule.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.obvinor.common.beans.models.ScheduleEntity;
import com.obvinor.common.config.enums.ScheduleType;
import com.obvinor.common.utils.DateFormatter;
import com.obvinor.mimikkoui.data.DataStore;
import com.obvinor.schedule.R;
import com.obvinor.schedule.receivers.AlarmReceiver;
import com.obvinor.schedule.structs.AlarmBundle;

import io.requery.w;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleUtils {

    // 时间窗口，允许系统对闹钟触发的时间的误差
    public static final long WINDOW_MILLIS = 30 * 1000L;

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static boolean scheduleAlarmAtDate(Context context, int requestCode, Date when, AlarmBundle bundle) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(when);
        return scheduleAlarmAtCalendar(context, requestCode, calendar, bundle);
    }

    public static boolean scheduleAlarmAtCalendar(Context context, int requestCode, Calendar c, AlarmBundle bundle) {
        return scheduleAlarmAtMillis(context, requestCode, c.getTimeInMillis(), bundle);
    }

    /**
     * Returns false for a trigger time earlier than now or when no AlarmManager exists; only the
     * schedule id and doc go into the intent.
     */
    public static boolean scheduleAlarmAtMillis(Context context, int requestCode, long triggerAtMillis, AlarmBundle bundle) {
        try {
            Calendar calendarOfTrigger = Calendar.getInstance(Locale.getDefault());
            Calendar calendarOfNow = Calendar.getInstance(Locale.getDefault());
            calendarOfTrigger.setTimeInMillis(triggerAtMillis);
            if (calendarOfTrigger.before(calendarOfNow)) {
                return false;
            }

            AlarmManager am = getAlarmManager(context);
            if (am == null) {
                return false;
            }

            Intent i = createAlarmIntent();
            i.putExtra("extra_schedule_id", bundle.getScheduleId());
            i.putExtra("extra_doc", bundle.getDoc());

            // From Android O implicit broadcasts do not reach manifest receivers, so AlarmReceiver
            // is named explicitly; cancelAlarm builds the same intent to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                i.setClass(context, AlarmReceiver.class);
            }

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so
            // rescheduling replaces the schedule's alarm.
            PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
            // From Android M the alarm may fire during Doze; older versions let the system deliver
            // it up to 30 seconds after the trigger.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            } else {
                am.setWindow(AlarmManager.RTC_WAKEUP, triggerAtMillis, WINDOW_MILLIS, pi);
            }
        } catch (Exception e) {
            // do nothing
        }
        return true;
    }

    public static boolean cancelAlarm(Context context, int requestCode) {
        // PendingIntent matching compares action and class but not extras, so this rebuilt intent
        // with the same request code finds the alarm set earlier.
        Intent i = createAlarmIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i.setClass(context, AlarmReceiver.class);
        }
        AlarmManager am = getAlarmManager(context);
        if (am == null) {
            return false;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, 0);
        am.cancel(pi);
        return true;
    }

    public static boolean enableSchedule(Context context, DataStore<w> dataStore, ScheduleEntity item) {
        return saveAndSchedule(context, dataStore, item, true);
    }

    /**
     * An entity without an id is inserted first to get one, which yields the request code, e.g. id
     * 41 gives 42; without a dataStore the entity must already have an id. The toast needs both
     * toast true and a visible type.
     */
    public static boolean saveAndSchedule(Context context, DataStore<w> dataStore, ScheduleEntity item, boolean toast) {
        if (dataStore != null && item.getId() == null) {
            dataStore.upsert(item).blockingGet();
        }

        int requestCode = item.getId().intValue() + 1;
        Calendar c = computeNextTime(item);
        boolean result = scheduleAlarmAtCalendar(context, requestCode, c, new AlarmBundle(item));
        if (result) {
            // 成功，设置提示信息
            item.setTimeLong(c.getTimeInMillis());
            item.setEnabled(true);
            dataStore.update(item).blockingGet();
            if (toast && item.getType().isVisible()) {
                Toast.makeText(context, R.string.schedule_save_success, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    /**
     * Fires the alarm again the given minutes from now under the same request code, without
     * touching the store.
     */
    public static boolean scheduleAfterMinutes(Context context, ScheduleEntity item, int minutes) {
        if (item == null || item.getId() == null) {
            return false;
        }

        int requestCode = item.getId().intValue() + 1;
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.add(Calendar.MINUTE, minutes);
        return scheduleAlarmAtCalendar(context, requestCode, c, new AlarmBundle(item));
    }

    /**
     * Like saveAndSchedule, but the search starts tomorrow and the toast depends only on the type
     * being visible.
     */
    public static boolean saveAndScheduleFromTomorrow(Context context, DataStore<w> dataStore, ScheduleEntity item) {
        if (dataStore != null && item.getId() == null) {
            dataStore.upsert(item).blockingGet();
        }

        int requestCode = item.getId().intValue() + 1;
        Calendar c = computeNextTimeAfterToday(item);
        boolean result = scheduleAlarmAtCalendar(context, requestCode, c, new AlarmBundle(item));
        if (result) {
            // 成功的提示
            item.setTimeLong(c.getTimeInMillis());
            item.setEnabled(true);
            dataStore.update(item).blockingGet();
            if (item.getType().isVisible()) {
                Toast.makeText(context, R.string.schedule_save_success, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    public static boolean cancelSchedule(Context context, DataStore<w> dataStore, ScheduleEntity item) {
        if (item.getId() == null) {
            return false;
        }
        // 删除
        int requestCode = item.getId().intValue() + 1;
        if (cancelAlarm(context, requestCode)) {
            dataStore.delete(item).blockingAwait();
        }
        return cancelAlarm(context, requestCode);
    }

    /**
     * Cancels the alarm, disables the entity and moves its stored date to today, keeping hour and
     * minute with seconds zeroed, then saves it; no id gives false.
     */
    public static boolean resetScheduleToToday(Context context, DataStore<w> dataStore, ScheduleEntity item) {
        if (item.getId() != null) {
            int requestCode = item.getId().intValue() + 1;
            if (cancelAlarm(context, requestCode)) {
                item.setEnabled(false);
                Calendar setCalendar = Calendar.getInstance(Locale.getDefault());
                Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
                setCalendar.setTimeInMillis(item.getTimeLong());
                setCalendar.set(Calendar.YEAR, todayCalendar.get(Calendar.YEAR));
                setCalendar.set(Calendar.DAY_OF_YEAR, todayCalendar.get(Calendar.DAY_OF_YEAR));
                setCalendar.set(Calendar.SECOND, 0);
                item.setTimeLong(setCalendar.getTimeInMillis());
                dataStore.upsert(item).blockingGet();
            }
            return cancelAlarm(context, requestCode);
        }
        return false;
    }

    /**
     * A past one-off time moves forward a year. A past repeating time moves to today at the same
     * clock time; an empty mask then disables the entity. Otherwise days step until one is in the
     * mask and not before now: 08:00 on Mon and Fri, now Wednesday 09:00, skips Wednesday and
     * Thursday and returns Friday 08:00.
     */
    public static Calendar computeNextTime(ScheduleEntity item) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        Calendar now = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(item.getTimeLong());
        c.set(Calendar.SECOND, 0);

        if (!isRepeatingEntity(item)) {
            // 不重复的情况
            if (c.before(now)) {
                // 若已经过期了，则将被调整为明年
                c.add(Calendar.YEAR, 1);
            }
            return c;
        }

        // 重复日程的情况
        if (c.before(now)) {
            // 时间已经过期，将日期调至最近的日期
            c.set(Calendar.YEAR, now.get(Calendar.YEAR));
            c.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        }

        // 判断是否需要重复
        if (item.getRepeatWeek() == 0) {
            item.setEnabled(false);
            return c;
        }

        // 由于已经过期了，则确保大于此刻
        do {
            // Calendar numbers Sunday as 1, so subtracting 1 gives the WeekDay ordinal: Sunday 0
            // is SUN, Saturday 6 is SAT.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (isDayInMask(item.getRepeatWeek(), weekDayOf(dayOfWeek)) && !c.before(now)) {
                // 天数匹配且时间没过期，则返回
                break;
            }
            c.add(Calendar.DAY_OF_YEAR, 1);
        } while (true);
        return c;
    }

    /**
     * Differs from computeNextTime only in starting a repeating search one day ahead, so today is
     * skipped even if its time is still coming: daily 20:00 at 09:00 gives tomorrow 20:00.
     */
    public static Calendar computeNextTimeAfterToday(ScheduleEntity item) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        Calendar now = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(item.getTimeLong());
        c.set(Calendar.SECOND, 0);

        if (!isRepeatingEntity(item)) {
            // 不重复的情况
            if (c.before(now)) {
                // 若已经过期了，则将被调整为明年
                c.add(Calendar.YEAR, 1);
            }
            return c;
        }

        // 重复日程的情况
        if (c.before(now)) {
            // 时间已经过期，将日期调至最近的日期
            c.set(Calendar.YEAR, now.get(Calendar.YEAR));
            c.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        }

        // 判断是否需要重复
        if (item.getRepeatWeek() == 0) {
            item.setEnabled(false);
            return c;
        }

        // 由于已经过期了，则确保大于此刻
        c.add(Calendar.DAY_OF_YEAR, 1);
        do {
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (isDayInMask(item.getRepeatWeek(), weekDayOf(dayOfWeek)) && !c.before(now)) {
                // 天数匹配且时间没过期，则返回
                break;
            }
            c.add(Calendar.DAY_OF_YEAR, 1);
        } while (true);
        return c;
    }

    /**
     * Multitype schedules keep the repeat flag in typeExtra, null meaning repeating, the encoding
     * setRepeating writes; other types take it from the type and setRepeating leaves them
     * unchanged.
     */
    public static boolean isRepeatingEntity(ScheduleEntity item) {
        if (item.getType().isMultitype()) {
            // 多任务的情况，如果typeExtra为null，表明此日程重复
            return item.getTypeExtra() == null;
        }
        return item.getType().isRepeat();
    }

    public static void setRepeating(ScheduleEntity item, boolean repeat) {
        if (item.getType().isMultitype()) {
            item.setTypeExtra(repeat ? null : "single");
        }
    }

    private static Intent createAlarmIntent() {
        return new Intent("com.obvinor.schedule.action_alarm");
    }

    /**
     * Builds an unsaved, enabled, vibrating entity with the type's doc text; a negative default
     * hour or minute means the current one is used.
     */
    public static ScheduleEntity createDefaultSchedule(Context context, ScheduleType type) {
        ScheduleEntity item = new ScheduleEntity();
        item.setDoc(context.getResources().getString(type.getDocResId()));
        item.setType(type);

        // 构建默认项
        Date today = new Date();
        int timeHour = type.getDefaultHour() < 0 ? DateFormatter.getField(today, Calendar.HOUR_OF_DAY) : type.getDefaultHour();
        int timeMinute = type.getDefaultMinute() < 0 ? DateFormatter.getField(today, Calendar.MINUTE) : type.getDefaultMinute();
        item.setTimeLong(DateFormatter.buildTime(timeHour, timeMinute).getTimeInMillis());
        item.setVibrate(true);
        item.setEnabled(true);

        if (type.isRepeat() || type.isMultitype()) {
            // One hex digit per WeekDay is set, so all seven days are in the mask.
            item.setRepeatWeek(0x1111111);
        }
        return item;
    }

    /**
     * True when the day's bit is set; mask 0x100001 holds MON and SAT.
     */
    public static boolean isDayInMask(int mask, WeekDay w) {
        return (w.getMask() & mask) > 0;
    }

    /**
     * Sets or clears one day's bit: 0x1 plus MON gives 0x100001, and removing SAT then gives
     * 0x100000.
     */
    public static int updateMask(int mask, WeekDay w, boolean add) {
        int m = w.getMask();
        return add ? (mask | m) : (mask & ~m);
    }

    public static WeekDay weekDayOf(int dayOfWeek) {
        return WeekDay.values()[dayOfWeek];
    }

    /**
     * Each day owns one hex digit, Sunday highest and Saturday lowest; Sunday must stay first
     * because weekDayOf indexes by ordinal.
     */
    public enum WeekDay {
        SUN(0x1000000),
        MON(0x10000 * 0x10),
        TUE(0x10000),
        WED(0x1000),
        THU(0x100),
        FRI(0x10),
        SAT(0x1);

        private int mask;

        WeekDay(int mask) {
            this.mask = mask;
        }

        public int getMask() {
            return mask;
        }
    }

}
