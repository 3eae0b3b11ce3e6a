package com.obvinor.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import def.DebugLog;

/**
 * Starts activities without letting a missing target crash the caller.
 */
public class ActivityLauncher {

    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.e(TAG, "startActivity failed, intent=" + intent, e);
            return false;
        }
    }

    /** Opens the default home screen (the device's home intent, in a new task). */
    public static boolean startDefault(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, home);
    }
}
