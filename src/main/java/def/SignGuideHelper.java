package def;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Hooks of the check-in screen's first-use guide (the steps over the sign button, the result
 * dialog and the share). The guide's pages are not in this app, so each step has nothing to show.
 */
public class SignGuideHelper {

    private static final String TAG = "SignGuideHelper";

    private SignGuideHelper() {
    }

    public static void onLayoutReady(Activity activity) {
        DebugLog.d(TAG, "onLayoutReady: " + activity.getClass().getSimpleName());
    }

    public static void onSignStateUpdated(Activity activity) {
        DebugLog.d(TAG, "onSignStateUpdated: " + activity.getClass().getSimpleName());
    }

    public static void showGuide(Activity activity, View anchor, boolean collapsed) {
        DebugLog.d(TAG, "showGuide: collapsed=" + collapsed);
    }

    public static void showDialogGuide(Activity activity, Dialog dialog) {
        DebugLog.d(TAG, "showDialogGuide: " + activity.getClass().getSimpleName());
    }

    public static void onShareFinished(Activity activity, boolean collapsed) {
        DebugLog.d(TAG, "onShareFinished: collapsed=" + collapsed);
    }
}
