package def;

import java.util.Calendar;

/**
 * How long until a time, as the v2 schedule list shows it: days, hours and minutes, then 后
 * ("1天2小时后", "5分钟后"); a time already past reads "0分钟后".
 */
public class TimeDiffFormatter {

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
}
