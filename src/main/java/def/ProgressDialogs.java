package def;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's loading dialog: a progress spinner that the back key can't dismiss.
 */
public class ProgressDialogs {

    private ProgressDialogs() {
    }

    /**
     * Shows a new loading dialog and returns it, so the caller can dismiss it.
     */
    public static Dialog show(Context context) {
        Dialog dialog = new CommonDialog.Builder(context)
                .setProgressStyle()
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
