package def;

import android.app.Activity;

/**
 * Hooks of the re-sign screen's first-use guide. The guide's pages are not in this app, so a
 * ready page has nothing to show.
 */
public class ReSignHelper {

    private static final String TAG = "ReSignHelper";

    private ReSignHelper() {
    }

    public static void onPageReady(Activity activity) {
        DebugLog.d(TAG, "onPageReady: " + activity.getClass().getSimpleName());
    }
}
