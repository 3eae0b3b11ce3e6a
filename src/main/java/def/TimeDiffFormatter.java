package def;

import android.content.Context;

import java.util.Calendar;

/**
 * Times as the v2 screens show them: how long until a time, as the v2 schedule list shows it (days, hours and
 * minutes, then 后: "1天2小时后", "5分钟后"; a time already past reads "0分钟后"), and the user card's time page
 * (today's date and weekday, and how far the year has gone).
 */
public class TimeDiffFormatter {

    private TimeDiffFormatter() {
    }

    public static String formatTimeDistance(Long from, Long to) {
        long minutes = Math.max(0L, to - from) / 60000L;
        StringBuilder text = new StringBuilder();
        if (minutes >= 24 * 60) text.append(minutes / (24 * 60)).append("天");
        if (minutes / 60 % 24 > 0) text.append(minutes / 60 % 24).append("小时");
        if (minutes % 60 > 0 || text.length() == 0) text.append(minutes % 60).append("分钟");
        return text.append("后").toString();
    }

    public static String formatCalendarDistance(Calendar from, Calendar to) {
        return formatTimeDistance(from.getTimeInMillis(), to.getTimeInMillis());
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
