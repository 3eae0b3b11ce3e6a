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

    /** Raises the flag that an app was started from the launcher (flag "launch_" + package). */
    public static void notifyAppLaunch(Context context, String packageName, boolean value) {
        saveFlag(context, "launch_" + packageName, value);
    }

    /** Lets the servant react to the app's notifications (flag "enable_" + package). */
    public static void enableForApp(Context context, String packageName, boolean enabled) {
        saveFlag(context, "enable_" + packageName, enabled);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
