package com.obvinor.mimikkoui.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain dialogs that show one layout.
 */
public class DialogUtils {

    public static Dialog buildDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * Shows the layout as a dialog; the listener is told when it closes.
     */
    public static Dialog showDialog(Context context, int layoutId, DialogInterface.OnDismissListener listener) {
        Dialog dialog = buildDialog(context, layoutId);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }
}
