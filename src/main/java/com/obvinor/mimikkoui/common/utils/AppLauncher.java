package com.obvinor.mimikkoui.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obvinor.mimikkoui.R;

/**
 * Starts other apps from the launcher, telling the user when one can't be opened.
 */
public class AppLauncher {

    /**
     * Starts the package's launch screen; a package that has none (or is gone) gets a toast with
     * its label.
     */
    public static boolean launchPackage(Context context, String packageName, CharSequence label) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, context.getString(R.string.app_not_launchable, label), Toast.LENGTH_SHORT).show();
            return false;
        }
        return launchIntent(context, intent);
    }

    public static boolean launchIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
