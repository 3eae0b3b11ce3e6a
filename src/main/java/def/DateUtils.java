package def;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the news lists show them.
 */
public class DateUtils {

    /** The day of the time in milliseconds, e.g. "2018-05-02". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
