package def;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Days of the sign-in calendar, counted in the sign server's time zone (UTC+8). A day is known by
 * its stamp, the number yyyyMMdd (e.g. 20240307); a month by its index, year * 12 + month.
 */
public class CalendarUtils {

    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");

    private CalendarUtils() {
    }

    public static TimeZone getTimeZone() {
        return TIME_ZONE;
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(TIME_ZONE);
    }

    public static int getDayStamp(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayStamp(long time) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(time);
        return getDayStamp(calendar);
    }

    public static int getMonthIndex(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    public static int getMonthIndex(long time) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(time);
        return getMonthIndex(calendar);
    }

    /**
     * The stamp of the Sunday that starts the week of the time.
     */
    public static int getWeekStamp(long time) {
        Calendar calendar = getCalendar();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return getDayStamp(calendar);
    }

    /**
     * The number of days from the day of {@code from} to the day of {@code to}, negative when
     * {@code to} is earlier.
     */
    public static int daysBetween(Calendar from, Calendar to) {
        return (int) (epochDay(to) - epochDay(from));
    }

    private static long epochDay(Calendar calendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
