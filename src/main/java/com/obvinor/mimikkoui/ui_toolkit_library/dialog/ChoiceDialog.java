package com.obvinor.mimikkoui.ui_toolkit_library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * Choice dialog of the toolkit: a title over a list of single choices; picking one closes the
 * dialog and hands the choice (its text and position) to the listener.
 */
public class ChoiceDialog {

    public interface OnChoiceListener {
        void onChoice(String selectedText, int position);
    }

    /**
     * @param checked position shown as chosen at first, -1 for none
     */
    public static Dialog show(Context context, CharSequence title, List<String> items, int checked, OnChoiceListener listener) {
        final String[] choices = items.toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(choices, checked, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onChoice(choices[which], which);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
