package com.obvinor.mimikkoui.common.utils;

import android.content.Context;

/**
 * Remembers the servant level last reported by the server, so that a level is recorded once.
 */
public class ServantLevelUtils {

    static final String KEY_LEVEL = "servant_level_saved";

    public static boolean isLevelSaved(Context context, int level) {
        return PreferenceUtils.getPreferences(context).getInt(KEY_LEVEL, -1) == level;
    }

    public static void saveLevel(Context context, int level) {
        PreferenceUtils.getPreferences(context).edit().putInt(KEY_LEVEL, level).apply();
    }
}
