package com.obvinor.mimikkoui.common.utils;

import android.content.Context;

import com.obvinor.mimikkoui.common.model.Servant;

import java.io.File;

/**
 * Remembers the servant level last reported by the server, so that a level is recorded once, and
 * tells which levels of the default servant are on the device: a level's content is the folder
 * named by the level in the servant's folder.
 */
public class ServantLevelUtils {

    static final String KEY_LEVEL = "servant_level_saved";

    public static boolean isLevelSaved(Context context, int level) {
        return PreferenceUtils.getPreferences(context).getInt(KEY_LEVEL, -1) == level;
    }

    public static void saveLevel(Context context, int level) {
        PreferenceUtils.getPreferences(context).edit().putInt(KEY_LEVEL, level).apply();
    }

    /**
     * True when the level's content is on the device.
     */
    public static boolean isLevelReady(Context context, int level) {
        Servant servant = Servant.getDefault();
        if (servant == null || servant.getDir() == null) {
            return false;
        }
        String[] files = new File(servant.getDir(), String.valueOf(level)).list();
        return files != null && files.length > 0;
    }

    /**
     * True when the level is one of the servant's levels and its content is on the device.
     */
    public static boolean isLevelValid(Context context, int level) {
        Servant servant = Servant.getDefault();
        if (servant == null || level < 1 || (servant.getMaxLevel() > 0 && level > servant.getMaxLevel())) {
            return false;
        }
        return isLevelReady(context, level);
    }

    /**
     * The highest valid level below the given one; level 1 when there is none.
     */
    public static int getFallbackLevel(Context context, int level) {
        for (int l = level - 1; l > 1; l--) {
            if (isLevelValid(context, l)) {
                return l;
            }
        }
        return 1;
    }
}
