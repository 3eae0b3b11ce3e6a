package def;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The weekly wallpaper plan: whether it is on, and one picture path per weekday, Monday first
 * (an empty path for a day without one); and the random plan's seven pictures and switch, which
 * the v2 wallpaper setting screen keeps beside it.
 */
public final class WallpaperSettings {

    public static final String PREFERENCES_NAME = "wallpaper_settings";
    public static final String KEY_WEEKLY_ENABLED = "weekly_enabled";
    public static final String KEY_WEEKLY_WALLPAPER = "weekly_wallpaper_";
    public static final String KEY_RANDOM_ENABLED = "random_enabled";
    public static final String KEY_RANDOM_WALLPAPER = "random_wallpaper_";
    public static final int DAYS = 7;

    /**
     * Whether the random plan can be switched on: nothing in the app changes the wallpaper at
     * random yet (the weekly check is the only wallpaper job), so it is off.
     */
    public static final boolean featureEnabled = false;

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

    public static void saveWeeklyEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_WEEKLY_ENABLED, enabled).apply();
    }

    public static void saveWeeklyWallpaper(Context context, int index, String path) {
        preferences(context).edit().putString(KEY_WEEKLY_WALLPAPER + index, path).apply();
    }

    public static void clearWeeklyWallpaper(Context context, int index) {
        preferences(context).edit().remove(KEY_WEEKLY_WALLPAPER + index).apply();
    }

    public static boolean isRandomEnabled(Context context) {
        return preferences(context).getBoolean(KEY_RANDOM_ENABLED, false);
    }

    public static void saveRandomEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_RANDOM_ENABLED, enabled).apply();
    }

    /** The random plan's seven pictures, an empty path for a free slot. */
    public static List<String> getRandomWallpapers(Context context) {
        SharedPreferences preferences = preferences(context);
        List<String> wallpapers = new ArrayList<>(DAYS);
        for (int i = 0; i < DAYS; i++) {
            wallpapers.add(preferences.getString(KEY_RANDOM_WALLPAPER + i, ""));
        }
        return wallpapers;
    }

    public static void saveRandomWallpaper(Context context, int index, String path) {
        preferences(context).edit().putString(KEY_RANDOM_WALLPAPER + index, path).apply();
    }

    public static void clearRandomWallpaper(Context context, int index) {
        preferences(context).edit().remove(KEY_RANDOM_WALLPAPER + index).apply();
    }

    /** Whether a slot of either plan still holds the picture. */
    public static boolean isWallpaperInUse(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return getWeeklyWallpapers(context).contains(path) || getRandomWallpapers(context).contains(path);
    }
}
