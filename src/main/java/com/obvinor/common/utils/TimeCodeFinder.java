/*
 * Finds which time slots contain the current clock time. getCurrentCode returns the code of the
 * first matching slot from R.xml.times, and getCurrentPiece returns the codes of all matching
 * slots from the piece file picked by the stored career. Both lists are parsed from XML once and
 * kept in static lists, the piece list being parsed again when the career changes. isSleepTime and
 * isBirthday check the clock against fixed hours and a stored birthday.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.obvinor.common.App;
import com.obvinor.common.R;
import com.obvinor.common.beans.pojo.TimeBean;
import com.obvinor.common.prefs.SharedPreferencesProvider;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.Career;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间码处理器
 */
public class TimeCodeFinder {
    public static final String TAG = "TimeCodeFinder";
    public static final int TAG_LOAD = 1000;
    /**
     * 睡觉时间的小时
     */
    public static final int SLEEP_TIME_HOUR = 23;
    /**
     * 睡觉时间的分钟
     */
    public static final int SLEEP_TIME_MINUTE = 0;
    /**
     * 起床时间的小时
     */
    public static final int WAKEUP_TIME_HOUR = 6;
    /**
     * 起床时间的分钟
     */
    public static final int WAKEUP_TIME_MINUTE = 0;

    private static List<TimeBean> tbList = new ArrayList<>();
    private static List<TimeBean> tbPieces = new ArrayList<>();
    private static Career currentCareer = null;

    /**
     * 获取当前的时间码，没有匹配时返回空字符串
     */
    public static String getCurrentCode(Context context) {
        List<TimeBean> beans = getTimeBean(context);
        Calendar now = Calendar.getInstance();
        String code = "";
        int beginHour, endHour, beginMinute, endMinute;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Slots are tried in file order and the first match wins, so of two overlapping slots the
        // earlier one is returned.
        for (TimeBean tb : beans) {
            beginHour = tb.getBeginHour();
            endHour = tb.getEndHour();
            beginMinute = tb.getBeginMinute();
            endMinute = tb.getEndMinute();
            code = tb.getCode();
            // Matches at minute granularity: the exact begin minute matches and the exact end
            // minute does not.
            if (beginHour < hour && hour < endHour
                    || hour == beginHour && beginMinute <= minute && (hour != endHour || minute < endMinute)
                    || hour == endHour && minute < endMinute && (hour != beginHour || beginMinute <= minute)) {
                // For a slot 8:30–10:15, the minutes 8:30 and 9:59 match, while 8:29 and 10:15 do
                // not.
                return code;
            }
        }
        return "";
    }

    /**
     * 获取所有时间码信息
     */
    public static List<TimeBean> getTimeBean(Context context) {
        // Parsing happens only while the cached list is empty; the same list object is returned,
        // so a caller's changes alter the cache.
        if (tbList.isEmpty()) {
            tbList.addAll(init(context, R.xml.times));
        }
        return tbList;
    }

    /**
     * 获取time源文件内容
     */
    private static List<TimeBean> init(Context context, int xmlId) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        PullXmlUtils<TimeBean> xmlUtils = new PullXmlUtils<>(TimeBean.class);
        return xmlUtils.parse(parser);
    }

    /**
     * 获取当前所处的时间切分(可能不止一项)
     */
    public static String[] getCurrentPiece(Context context) {
        List<TimeBean> piecesList = getTimePieces(context);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        List<String> pieceResult = new ArrayList<>();
        for (TimeBean tb : piecesList) {
            int beginHour = tb.getBeginHour();
            int beginMinute = tb.getBeginMinute();
            int endHour = tb.getEndHour();
            int endMinute = tb.getEndMinute();
            // Same minute-level test as getCurrentCode, but every matching piece is collected
            // rather than only the first.
            if (beginHour < hour && hour < endHour) {
                pieceResult.add(tb.getCode());
            } else if (hour == beginHour && beginMinute <= minute && (hour != endHour || minute < endMinute)) {
                pieceResult.add(tb.getCode());
            } else if (hour == endHour && minute < endMinute && hour != beginHour) {
                pieceResult.add(tb.getCode());
            }
        }
        // When nothing matches, the result is a one-element array holding null, because toArray
        // fills the given array of length 1 and nulls the slot after the last element.
        return pieceResult.toArray(new String[1]);
    }

    /**
     * 按当前职业获取所有时间切分信息
     */
    public static List<TimeBean> getTimePieces(Context context) {
        // Career.STUDENT is the default when no career is stored.
        Career career = (Career) SharedPreferencesProvider.getProvider(context).value("key_career", Career.STUDENT, Career.class).get();
        // Reloads when the cache is empty or the career changed since the last load; a null career
        // leaves the list empty, so the check repeats on each call.
        if (tbPieces.isEmpty() || currentCareer != career) {
            tbPieces.clear();
            currentCareer = career;
            if (career != null) {
                switch (career) {
                    case STUDENT:
                        tbPieces.addAll(init(context, R.xml.timepiece_homework));
                        break;
                    case OFFICE:
                        tbPieces.addAll(init(context, R.xml.timepiece_work));
                        break;
                    // Any career other than STUDENT and OFFICE uses the freelancer pieces.
                    default:
                        tbPieces.addAll(init(context, R.xml.timepiece_freelancer));
                        break;
                }
            }
        }
        return tbPieces;
    }

    /**
     * @desc 判断是不是在睡觉时间内23:00-6:00
     */
    public static boolean isSleepTime() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Awake is 7:00–22:59 or any minute of hour 6, and no minute is below 0, so sleep is 23:00
        // to 5:59; 5:59 gives true and 6:00 false.
        return !((WAKEUP_TIME_HOUR < hour && hour < SLEEP_TIME_HOUR)
                || (WAKEUP_TIME_HOUR == hour && minute >= WAKEUP_TIME_MINUTE)
                || (SLEEP_TIME_HOUR == hour && minute < SLEEP_TIME_MINUTE));
    }

    /**
     * @desc 判断今天是否是生日
     */
    public static boolean isBirthday() {
        String birthday = SharedPreferencesProvider.getPreferences(App.app()).getString("key_birthday", "");
        // An empty stored birthday means none is set, so the answer is false.
        if (TextUtils.isEmpty(birthday)) return false;
        Calendar birthCalendar = DateUtils.fromString(birthday, R.string.dateformat_date_with_year);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int birthDayMonth = birthCalendar.get(Calendar.MONTH);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentDayMonth = calendar.get(Calendar.MONTH);
        // Compares month and day only, so a birth date from any past year matches on its day.
        return birthDayMonth == currentDayMonth && birthDay == currentDay;
    }
}
