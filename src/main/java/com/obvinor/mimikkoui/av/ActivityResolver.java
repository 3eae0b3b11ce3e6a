package com.obvinor.mimikkoui.av;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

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

    /**
     * The launcher's loader handles package broadcasts only once it has read the app list.
     */
    public static boolean isReady(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof LauncherApplication
                && ((LauncherApplication) app).getLoader() != null
                && ((LauncherApplication) app).getAppCount() > 0;
    }

    /**
     * True when the point (in the view's own coordinates) lies inside the view, widened by slop on
     * every side.
     */
    public static boolean pointInView(View view, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < (view.getWidth() + slop)
                && localY < (view.getHeight() + slop);
    }

    /** The intent that starts the app's launcher activity in its own task, or null. */
    public static Intent getLaunchIntent(AppInfo appInfo) {
        if (appInfo == null || appInfo.getComponentName() == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(appInfo.getComponentName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** Starts the activity from the view's context; a missing activity is told with a toast. */
    public static boolean startActivity(View view, Intent intent) {
        try {
            view.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(view.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
