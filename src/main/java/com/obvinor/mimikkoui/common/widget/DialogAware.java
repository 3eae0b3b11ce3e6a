package com.obvinor.mimikkoui.common.widget;

import android.app.Dialog;

/**
 * A view shown inside a dialog that is handed that dialog, so it can close it.
 */
public interface DialogAware {

    void setDialog(Dialog dialog);
}
