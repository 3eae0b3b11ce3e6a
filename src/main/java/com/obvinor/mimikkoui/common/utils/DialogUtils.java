package com.obvinor.mimikkoui.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.schedule.view.BasePicker;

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

    /**
     * Shows a picker layout (its picker has the id {@code picker}) as a dialog that closes once
     * the picker is confirmed.
     */
    public static Dialog showPicker(Context context, int layoutId) {
        final Dialog dialog = buildDialog(context, layoutId);
        BasePicker picker = (BasePicker) dialog.findViewById(R.id.picker);
        picker.setOnConfirmed(dialog::dismiss);
        dialog.show();
        return dialog;
    }
}
