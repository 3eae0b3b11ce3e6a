/*
 * Provides static time helpers: building a Calendar for today at a given hour and minute, reading
 * one Calendar field from a Date, and formatting an hour and minute as HH:mm.
 */
package com.obvinor.mimikkoui.schedule_library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 根据时,分创建Calendar
     */
    public static Calendar getFromHourMinute(int hour, int minutes) {
        // Keeps today's date and zeroes seconds and milliseconds. Calendar is lenient by default,
        // so hour 25 rolls over to 01:00 the next day.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 根据参数获取申请时间的相关信息
     * Calendar.HOUR_OF_DAY
     * Calendar.MINUTE
     * Calendar.DAY_OF_WEEK
     * ...
     */
    public static int getTimeInt(Date date, int ctype) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // A null date means the current time.
        calendar.setTime(date == null ? new Date() : date);
        return calendar.get(ctype);
    }

    /**
     * 通过Calendar类和SimpleDateFormat类得到
     * 指定格式的date
     */
    public static String getHourMinuteFormat(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // HH gives a zero-padded 24-hour value, so hour 8 and minute 5 format as "08:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dateFormat.format(calendar.getTime());
    }
}
