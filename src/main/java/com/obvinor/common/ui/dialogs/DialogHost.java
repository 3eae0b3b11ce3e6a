package com.obvinor.common.ui.dialogs;

import android.app.Dialog;

import com.obvinor.mimikkoui.common.widget.DialogAware;

/**
 * A view shown in a dialog that keeps the dialog, so its callers can reach (and close) it.
 */
public interface DialogHost extends DialogAware {

    Dialog getDialog();
}
