package def;

import android.app.Activity;
import android.app.Dialog;

import java.util.WeakHashMap;

/**
 * The loading dialog a screen shows while its first page comes.
 */
public class LoadingHelper {

    private static final WeakHashMap<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    /** Closes the screen's loading dialog, if one is showing. */
    public static void hideLoading(Activity activity) {
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
