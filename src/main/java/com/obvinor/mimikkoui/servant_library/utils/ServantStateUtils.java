package com.obvinor.mimikkoui.servant_library.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obvinor.common.App;
import com.obvinor.common.config.profiles.DailyAction;
import com.obvinor.servant.utils.ServantSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Whether a servant is set up, read from the servant preferences that ServantVoicePlayer keeps.
 */
public class ServantStateUtils {

    private ServantStateUtils() {
    }

    /**
     * The id of the current servant, or null when none is chosen.
     */
    public static String getCurrentServant() {
        return ServantVoicePlayer.getServantId(App.getContext());
    }

    public static boolean isServantEnabled() {
        return getCurrentServant() != null;
    }

    /**
     * The servant sleeps from 23:00 to 6:00.
     */
    public static boolean isSleeping() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 23 || hour < 6;
    }

    /**
     * The part of the day that a time-bound action carries as its suffix ("morning", "noon",
     * "afternoon", "evening"), or null at night.
     */
    public static String getTimePeriod(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 11) {
            return "morning";
        } else if (hour >= 11 && hour < 14) {
            return "noon";
        } else if (hour >= 14 && hour < 18) {
            return "afternoon";
        } else if (hour >= 18 && hour < 23) {
            return "evening";
        }
        return null;
    }

    /**
     * The device's time zone changed: the next time read follows it.
     */
    public static void onTimeZoneChanged() {
        TimeZone.setDefault(null);
    }

    /**
     * The random lines the user's notice switches allow: cute lines, daily requests and the
     * identity's (work or homework) requests.
     */
    public static List<String> getRandomLineKeys(Context context) {
        ServantSettings settings = ServantSettings.getInstance();
        List<String> keys = new ArrayList<>();
        if (settings.isRandomNoticeFlagEnabled(1)) {
            keys.add(DailyAction.ACTION_RANDOM_WORK);
            keys.add(DailyAction.ACTION_RANDOM_HOMEWORK);
        }
        if (settings.isRandomNoticeFlagEnabled(8)) {
            keys.add(DailyAction.ACTION_RANDOM_CUTE);
        }
        if (settings.isRandomNoticeFlagEnabled(32)) {
            keys.add(DailyAction.ACTION_RANDOM_ASK);
        }
        return keys;
    }

    /**
     * Whether today is the user's birthday ("key_birthday", yyyy-MM-dd): same month and day.
     */
    public static boolean isBirthday(Context context) {
        String birthday = PreferenceManager.getDefaultSharedPreferences(context).getString("key_birthday", "");
        if (birthday == null || birthday.isEmpty()) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return birth.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && birth.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }
}
