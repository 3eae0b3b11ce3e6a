/*
 * Date and time helpers built on Calendar and SimpleDateFormat with the default locale and time
 * zone. They find the next occurrence of a clock time and copy date or clock parts between Date
 * objects. They also format and parse with patterns taken from string resources through App.app(),
 * and render a duration as day, hour, minute and second parts.
 */
package com.obvinor.common.utils;

import android.content.Context;

import com.obvinor.common.App;
import com.obvinor.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	private final static String YEAR_MOUTH_DAY = "yyyy-MM-dd";

	public static Calendar getNextTime(long time) {
		return getNextTime(time, true);
	}

	/**
	 * Returns the clock time of time with seconds zeroed. When today is set, the date is first
	 * moved to the current day. A result already in the past moves one day ahead. Example: at
	 * 14:00 now, a 09:30 time gives 09:30 tomorrow. Without today, the original date is kept and
	 * gets only that single day added.
	 */
	public static Calendar getNextTime(long time, boolean today) {
		Calendar ring =  Calendar.getInstance(Locale.getDefault());
		Calendar c = Calendar.getInstance(Locale.getDefault());

		ring.setTimeInMillis(time);
		ring.set(Calendar.SECOND, 0);

		if (today) {
			ring.set(Calendar.YEAR, c.get(Calendar.YEAR));
			ring.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR));
		};

		if (ring.before(c)) {
			ring.add(Calendar.DAY_OF_YEAR, 1);
		}
		return ring;
	}

	/**
	 * Today's date at the given hour and minute, with seconds and milliseconds zeroed. It does not
	 * roll forward when that time has already passed.
	 */
	public static Calendar getFromHourMinute(int hourOfDay, int minutes) {
		Calendar c = Calendar.getInstance(Locale.getDefault());
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/**
	 * Moves a timestamp to January 1, 2000 at the same clock time, so values can be compared by
	 * time of day alone.
	 */
	public static long getTimestampInDay(long timestamp) {
		Calendar after = Calendar.getInstance(Locale.getDefault());

		after.setTimeInMillis(timestamp);
		after.set(Calendar.YEAR, 2000);
		after.set(Calendar.DAY_OF_YEAR, 1);

		return after.getTimeInMillis();
	}

	/**
	 * Calendar day of week, from 1 for Sunday through 7 for Saturday. A null date means now.
	 */
	public static int getWeekDayIndex(Date date) {
		if (date == null) date = new Date();
		int currentDayOfWeek = getTimeInt(date, Calendar.DAY_OF_WEEK);
		return currentDayOfWeek < 0 ? 0 : currentDayOfWeek;
	}

	public static int getTimeInt(Date date, int field) {
		Calendar c = Calendar.getInstance(Locale.getDefault());
		c.setTime(date == null ? new Date() : date);
		return c.get(field);
	}
	
	public static String format(Date time) {
		return format(time, R.string.dateformat_date_time);
	}

	public static String formatDay(Date time) {
		return format(time, R.string.dateformat_date_with_year);
	}
	
	public static String format(Date time, String format) {
		DateFormat f = new SimpleDateFormat(format, Locale.getDefault());
		f.setTimeZone(TimeZone.getDefault());
		return f.format(time);
	}

	/**
	 * The pattern is looked up in the string resources reached through App.app().
	 */
	public static String format(Date time, int id){
		return format(time, App.app().getResources().getString(id));
	}

	public static Calendar fromString(String text, int id){
		return fromString(text, App.app().getResources().getString(id));
	}

	/**
	 * Returns null, after printing the stack trace, when the text does not match the pattern.
	 */
	public static Calendar fromString(String text, String format){
		DateFormat f = new SimpleDateFormat(format, Locale.getDefault());
		f.setTimeZone(TimeZone.getDefault());
		Calendar result = null;

		try {
			Date time = f.parse(text);
			result = Calendar.getInstance(Locale.getDefault());
			result.setTime(time);
		} catch (ParseException e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	public static String getHourMinuteString(long timestamp) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(timestamp);
		return format(calendar.getTime(), R.string.dateformat_hour_minute);
	}
	
	public static String getMonthDayString(long timestamp) {
		return format(new Date(timestamp), R.string.dateformat_date);
	}
	public static String getMonthDayString(Date date) {
		return format(date, R.string.dateformat_date);
	}
	public static String getMonthDayString() {
		return format(new Date(), R.string.dateformat_date);
	}

	public static String getCurrentDayString() {
		return format(new Date(), R.string.dateformat_date_with_year);
	}

	/**
	 * Splits the gap from startTime to endTime, both in milliseconds, into day, hour, minute and
	 * second parts. Zero parts and leftover milliseconds are dropped. Returns an empty string when
	 * either value is null or the gap is under one second.
	 */
	public static String dateDistance(Long startTime, Long endTime) {
		String dateDistance = "";
		if ((startTime != null) && (endTime != null)) {
			long distance = (endTime - startTime) / 1000;
			if (distance <= 0) {
				return "";
			}

			long a_round_per_day = 1000 * 60 * 60 * 24;
			long a_round_per_hour = 1000 * 60 * 60;
			long a_round_per_minute = 1000 * 60;
			long a_round_per_second = 1000;
			long step = 0;
			// Each step divides the remaining seconds by the unit's length in seconds and
			// subtracts the whole units. Example: 90061000 ms is 90061 s, which gives 1 day, then
			// 3661 s gives 1 hour, then 61 s gives 1 minute and 1 second.
			step = distance / (a_round_per_day / a_round_per_second);
			distance -= step * (a_round_per_day / a_round_per_second);
			if (step > 0) {
				dateDistance = step + "天";
			}
			step = distance / (a_round_per_hour / a_round_per_second);
			distance -= step * (a_round_per_hour / a_round_per_second);
			if (step > 0) {
				dateDistance += step + "小时";
			}
			step = distance / (a_round_per_minute / a_round_per_second);
			distance -= step * (a_round_per_minute / a_round_per_second);
			if (step > 0) {
				dateDistance += step + "分";
			}
			step = distance / (a_round_per_second / a_round_per_second);
			distance -= step * (a_round_per_second / a_round_per_second);
			if (step > 0) {
				dateDistance += step + "秒";
			}
		}

		return dateDistance;
	}

	/**
	 * Copies year and day of year from sourse into target in place, keeping target's clock time.
	 */
	public static void setDay(Date target, Date sourse) {
		Calendar targetC = Calendar.getInstance(Locale.getDefault());
		Calendar sourseC = Calendar.getInstance(Locale.getDefault());

		targetC.setTime(target);
		sourseC.setTime(sourse);

		targetC.set(Calendar.YEAR, sourseC.get(Calendar.YEAR));
		targetC.set(Calendar.DAY_OF_YEAR, sourseC.get(Calendar.DAY_OF_YEAR));

		target.setTime(targetC.getTimeInMillis());
	}

	/**
	 * Copies hour and minute from sourse into target in place. Target keeps its date, seconds and
	 * milliseconds.
	 */
	public static void setTime(Date target, Date sourse) {
		Calendar targetC = Calendar.getInstance(Locale.getDefault());
		Calendar sourseC = Calendar.getInstance(Locale.getDefault());

		targetC.setTime(target);
		sourseC.setTime(sourse);

		targetC.set(Calendar.HOUR_OF_DAY, sourseC.get(Calendar.HOUR_OF_DAY));
		targetC.set(Calendar.MINUTE, sourseC.get(Calendar.MINUTE));

		target.setTime(targetC.getTimeInMillis());
	}

	/**
	 * 获取当前日期是星期几
     * <p/>
     * 例如：星期一
	 *
	 * @return 当前日期是星期几
	 */
	public static String getWeekOfDate(Context context) {
		String[] weekDays = context.getResources().getStringArray(R.array.WeekDays);
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// DAY_OF_WEEK runs from 1 for Sunday to 7. The array is therefore read from index 0
		// starting at Sunday and needs seven entries.
		int dayOfWeekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfWeekIndex < 0) dayOfWeekIndex = 0;
		return weekDays[dayOfWeekIndex];
	}

	public static boolean isToday(String date) {
		// The argument must use the exact yyyy-MM-dd pattern to match, and a null argument throws.
		return date.equals(getCurrentDate());
	}

	public static String getCurrentDate(){
		SimpleDateFormat format = new SimpleDateFormat(YEAR_MOUTH_DAY);
		return format.format(System.currentTimeMillis());
	}
}
