package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the host launcher's settings helper; written from this project's calls. It keeps
 * the home screen's id (the first screen, 0, until one is chosen).
 */
public final class bf {

    static final String PREFS = "com.android.launcher3.prefs";
    static final String KEY_HOME_SCREEN_ID = "home_screen_id";

    private bf() {
    }

    /** The home screen's id. */
    public static long ak(Context context) {
        return prefs(context).getLong(KEY_HOME_SCREEN_ID, 0L);
    }

    /** Makes the screen the home screen. */
    public static void c(Context context, long screenId) {
        prefs(context).edit().putLong(KEY_HOME_SCREEN_ID, screenId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
