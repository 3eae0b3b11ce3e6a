package def;

import android.content.Context;

import java.util.Calendar;

/**
 * The user card's time page: today's date and weekday, and how far the year has gone.
 */
public class TimeDiffFormatter {

    private TimeDiffFormatter() {
    }

    /** For example "12月15日 星期二". */
    public static String formatTitle(Context context) {
        Calendar today = Calendar.getInstance();
        String[] weekdays = context.getResources().getStringArray(R.array.user_card_weekdays);
        return context.getString(R.string.user_card_date, today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH), weekdays[today.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /** For example "今天是今年的第 349 天". */
    public static String formatSubTitle(Context context) {
        return context.getString(R.string.user_card_day_of_year, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }
}
