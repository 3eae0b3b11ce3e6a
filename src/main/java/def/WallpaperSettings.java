package def;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The weekly wallpaper plan: whether it is on, and one picture path per weekday, Monday first
 * (an empty path for a day without one).
 */
public final class WallpaperSettings {

    public static final String PREFERENCES_NAME = "wallpaper_settings";
    public static final String KEY_WEEKLY_ENABLED = "weekly_enabled";
    public static final String KEY_WEEKLY_WALLPAPER = "weekly_wallpaper_";
    public static final int DAYS = 7;

    private WallpaperSettings() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isWeeklyEnabled(Context context) {
        return preferences(context).getBoolean(KEY_WEEKLY_ENABLED, false);
    }

    public static List<String> getWeeklyWallpapers(Context context) {
        SharedPreferences preferences = preferences(context);
        List<String> wallpapers = new ArrayList<>(DAYS);
        for (int i = 0; i < DAYS; i++) {
            wallpapers.add(preferences.getString(KEY_WEEKLY_WALLPAPER + i, ""));
        }
        return wallpapers;
    }
}
