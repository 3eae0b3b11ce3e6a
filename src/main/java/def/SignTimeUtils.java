package def;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sign-in days as the sign server counts them: in its time zone, each known by its key, the
 * day's stamp of {@link CalendarUtils}.
 */
public class SignTimeUtils {

    private SignTimeUtils() {
    }

    public static TimeZone getTimeZone() {
        return CalendarUtils.getTimeZone();
    }

    public static Calendar getCalendar() {
        return CalendarUtils.getCalendar();
    }

    public static int getTimeKey(Calendar calendar) {
        return CalendarUtils.getDayStamp(calendar);
    }

    public static int toTimeKey(long time) {
        return CalendarUtils.getDayStamp(time);
    }
}
