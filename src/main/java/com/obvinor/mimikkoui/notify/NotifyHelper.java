package com.obvinor.mimikkoui.notify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the notify flags that system events raise ("charging", "lowpower", "wifi_yes", ...) until
 * the servant acts on them.
 */
public class NotifyHelper {

    static final String PREFS_NAME = "notify_flags";

    public static void saveFlag(Context context, String flag, boolean value) {
        prefs(context).edit().putBoolean(flag, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
