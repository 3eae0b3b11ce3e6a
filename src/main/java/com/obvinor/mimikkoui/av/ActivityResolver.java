package com.obvinor.mimikkoui.av;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the activities that answer an intent, and whether this app is the home screen the
 * system starts.
 */
public class ActivityResolver {

    /**
     * The default activity for the action (with the optional category and data), or null when
     * none answers it.
     */
    public static ResolveInfo resolveActivity(Context context, String category, String action, Uri data) {
        Intent intent = new Intent(action);
        if (category != null) {
            intent.addCategory(category);
        }
        if (data != null) {
            intent.setData(data);
        }
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * True when the user has chosen one of this app's activities as the HOME screen.
     */
    public static boolean isDefaultLauncher(Context context) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        context.getPackageManager().getPreferredActivities(filters, activities, context.getPackageName());
        for (IntentFilter filter : filters) {
            if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_HOME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The launcher's servant reacts to system events only while this app is the home screen.
     */
    public static boolean isSupported(Context context) {
        return isDefaultLauncher(context);
    }
}
