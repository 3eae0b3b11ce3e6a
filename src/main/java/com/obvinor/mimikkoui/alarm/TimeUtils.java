package com.obvinor.mimikkoui.alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date form in which the v1 schedules store their day ({@code Schedule.date}).
 */
public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "H:m";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * The day written by {@link #formatDate}, or null when the text is not such a day.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The time of day written as hour and minute ("8:5", "14:30"), or null when the text is not such a time.
     */
    public static Date parseTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Compares two times: 0 when the first is later, 1 when it is earlier, 2 when they are equal.
     */
    public static int compareDates(Date first, Date second) {
        if (first.after(second)) {
            return 0;
        }
        return first.before(second) ? 1 : 2;
    }

    /**
     * The week-repeat mask of a schedule that repeats on one weekday, given Sunday first (0..6):
     * the {@code WeekSelector}'s form, day i (Monday first) owning bit 4*i.
     */
    public static int toWeekRepeat(int weekday) {
        int index = (weekday + 6) % 7;
        return 0x1 << (4 * index);
    }
}
