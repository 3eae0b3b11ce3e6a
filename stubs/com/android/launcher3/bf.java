package com.android.launcher3;

import android.content.Context;

/**
 * Stand-in for the host launcher's home-screen setting (not served; the project calls it under
 * this short name); written from this project's calls: the id of the page the launcher opens on,
 * kept in the launcher's preferences.
 */
public class bf {

    static final String PREFS = "com.android.launcher3.prefs";
    static final String KEY_HOME_SCREEN = "home_screen_id";

    private bf() {
    }

    /** The home page's screen id; 0, the first page, until one is chosen. */
    public static long ak(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_HOME_SCREEN, 0L);
    }
}
