package def;

import android.app.Activity;

/**
 * The wallpaper setting screen's steps once its window is laid out (written from its caller):
 * a task that opened the screen shows its guide over it, which back closes first.
 */
public class WallpaperWindowHelper {

    private WallpaperWindowHelper() {
    }

    public static void attachWallpaperWindow(Activity activity) {
        TaskHelper.showTask(activity);
    }
}
