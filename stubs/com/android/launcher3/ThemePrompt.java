package com.android.launcher3;

import android.app.Activity;
import android.app.AlertDialog;

import def.DialogCallback;

/**
 * Stand-in for the host launcher's theme prompt (not served); written from this project's calls:
 * asks whether to apply the theme and reports the answer to the callback.
 */
public class ThemePrompt {

    public void a(Activity activity, final DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel())
                .show();
    }
}
