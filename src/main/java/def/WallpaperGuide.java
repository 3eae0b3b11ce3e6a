package def;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The wallpaper library's first-run hints: each shows once, the first time its screen
 * state comes, and is then remembered as seen.
 */
public class WallpaperGuide {

    private static final String PREFS = "wallpaper_guide";
    private static final String KEY_TUTORIAL = "tutorial_shown";
    private static final String KEY_ITEM_TUTORIAL = "item_tutorial_shown";

    /** The hint to the search and settings buttons. */
    public static void showTutorial(Activity activity) {
        showOnce(activity, KEY_TUTORIAL, R.string.wallpaper_guide_tutorial);
    }

    /** The hint to the covers, once the library has loaded. */
    public static void showItemTutorial(Activity activity) {
        showOnce(activity, KEY_ITEM_TUTORIAL, R.string.wallpaper_guide_item);
    }

    private static void showOnce(Activity activity, String key, int text) {
        if (activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
