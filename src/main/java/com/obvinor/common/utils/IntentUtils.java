/*
 * Starts activities and builds launch intents, turning launch failures into toasts and log entries
 * instead of crashes. The startActivity variants wrap Context or Activity calls and differ in
 * which exceptions they catch and whether they log. startActivityWithAnimation adds launch
 * animations that depend on the Android version and can ask for the call permission.
 * getIntentByPackageName feeds makeLaunchIntent with the first launcher activity of the first
 * installed package in a comma-separated list, and startActivityByPackageNameSafely falls back to
 * a market search when none is installed. The remaining helpers query the package manager for
 * launcher activities, or for the first activity that matches an intent description.
 */
package com.obvinor.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obvinor.common.R;
import com.obvinor.common.log.Logger;
import def.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntentUtils {
    public static final String TAG = "IntentUtils";
    /**
     * Request code sent with the CALL_PHONE permission request in startActivityWithAnimation; the
     * activity's permission-result callback receives this same value.
     */
    private static final int REQUEST_PERMISSION_CALL_PHONE = 13;

    /**
     * Reliably starts the given intent.
     *
     * @param context the context
     * @param intent  the intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // ActivityNotFoundException and SecurityException show a toast and are logged. Any other
        // exception is only logged, such as starting from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK, so nothing reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ex) {
            // there is no activity associated with the intent
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Logger.e(TAG, "startActivitySafely", ex);
        } catch (Exception ex) {
            Logger.e(TAG, "startActivitySafely", ex);
        }
    }

    /**
     * Unlike the two-argument form, this catches only ActivityNotFoundException and
     * SecurityException, and only shows a toast for them without logging; any other exception
     * propagates. The args bundle carries activity options such as a launch animation.
     */
    public static void startActivitySafely(Context context, Intent intent, Bundle args) {
        try {
            context.startActivity(intent, args);
        } catch (ActivityNotFoundException ex) {
            // there is no activity associated with the intent
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the intent in a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT and sends
     * it. An existing PendingIntent for an equal intent is reused with its extras replaced. If
     * that PendingIntent was cancelled, the intent is started directly through startActivitySafely
     * instead.
     */
    public static void startActivityBackground(@NonNull Context context, @NonNull Intent intent) {
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            Logger.e(TAG, "startActivityBackground ", e);
            startActivitySafely(context, intent);
        }
    }

    /**
     * First tries a home intent restricted to this app's own package. If starting it throws
     * anything, it tries an explicit intent for the fixed launcher class, and only when that also
     * fails does it show a toast. NEW_TASK is set on both intents because the context need not be
     * an activity.
     */
    public static void startLauncherSafely(@NonNull Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, " start Launcher error msg=" + e.getMessage());
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // setClassName with a context takes that context's package name, so the class must
                // live in the calling app.
                intent.setClassName(context, OBVINOR_LAUNCHER_CLASS_NAME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } catch (Exception e1) {
                Logger.e(TAG, " start Launcher error twice msg=" + e.getMessage());
                ToastUtils.show(context, "无法启动桌面！");
            }
        }
    }

    /**
     * Activity class started by the fallback path of startLauncherSafely.
     */
    private static final String OBVINOR_LAUNCHER_CLASS_NAME = "com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher";

    /**
     * Both failure cases show the same toast, but only a SecurityException is also logged; any
     * other exception propagates.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", ex);
        }
    }

    /**
     * Builds launch animation options unless the ignore-animation extra is present, then starts
     * the activity. The context must be an Activity, since the cast happens before any exception
     * handling.
     */
    public static boolean startActivityWithAnimation(Context context, View view, Rect rect, Intent intent) {
        boolean success = false;
        Bundle args = null;
        // This changes the caller's intent, so the flag stays on it after the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = (Activity) context;

        try {
            // Only whether the extra is present matters, not its value. The view is read on API 23
            // and up and below API 21, so it must be non-null on those versions.
            if (!intent.hasExtra(INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION)) {
                ActivityOptions opts = null;
                // API 23 and up gets a clip reveal from the view, API 22 a custom enter animation,
                // and below 21 a scale-up from the view's full measured size. Exactly API 21
                // matches no branch, so opts stays null and the default animation is used.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int left = 0, top = 0;
                    int width = view.getMeasuredWidth(), height = view.getMeasuredHeight();
                    // With a rect, the reveal covers a rect-sized area centred in the view: for a
                    // 200x200 view and a 100x80 rect, left = (200 - 100) / 2 = 50 and top = (200 -
                    // 80) / 2 = 60, with width 100 and height 80. Without a rect, the whole
                    // measured view is used.
                    if (rect != null) {
                        left = (width - rect.width()) / 2;
                        top = (height - rect.height()) / 2;
                        width = rect.width();
                        height = rect.height();
                    }
                    opts = ActivityOptions.makeClipRevealAnimation(view, left, top, width, height);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    opts = ActivityOptions.makeCustomAnimation(context, R.anim.task_open_enter, R.anim.no_anim);
                } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    opts = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                }
                if (opts != null) {
                    args = opts.toBundle();
                }
            }

            // While the activity starts, the caller's VM policy is swapped for one that detects
            // everything but only logs violations. The finally block restores the original policy
            // even when starting throws.
            StrictMode.VmPolicy oldVmPolicy = StrictMode.getVmPolicy();
            try {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
                activity.startActivity(intent, args);
            } catch (ActivityNotFoundException ex) {
                // there is no activity associated with the intent
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            } finally {
                StrictMode.setVmPolicy(oldVmPolicy);
            }

            // Set even when no activity was found and a toast was shown, so true means
            // only that no SecurityException reached this method.
            success = true;

        } catch (SecurityException e) {
            //解决6.0以NEW_TASK方式启动系统程序"拨打电话"由于权限问题导致异常而不能正常启动问题
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                    && intent.getComponent() == null
                    && Intent.ACTION_CALL.equals(intent.getAction())
                    && activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Reached only on API 23 and up, for an implicit ACTION_CALL intent while
                // CALL_PHONE is not granted. The permission dialog is shown instead of starting,
                // the method returns false, and the caller must retry after the grant. Every other
                // SecurityException shows the not-found toast.
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_PHONE);
            } else {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }

        return success;
    }

    /**
     * Builds a launch Intent for a specific component name
     *
     * @param componentName Component name of the activity to launch
     * @return a new Intent to launch the specific ComponentName
     */
    public static Intent makeLaunchIntent(ComponentName componentName) {
        // Defaults the action to ACTION_MAIN.
        return makeLaunchIntent(componentName, Intent.ACTION_MAIN);
    }


    /**
     * A null action leaves the intent without an action. setFlags replaces any earlier flags with
     * RESET_TASK_IF_NEEDED and NEW_TASK, so the intent can be started from a non-activity context.
     */
    public static Intent makeLaunchIntent(
            ComponentName componentName, String action) {
        Intent launchIntent = new Intent();
        if (action != null) {
            launchIntent.setAction(action);
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

        return launchIntent;
    }


    /**
     * 根据包名启动应用程序，未安装时打开应用市场搜索
     */
    public static void startActivityByPackageNameSafely(Context context,String applicationPackageName,String httpLink){
        // applicationPackageName may list several packages separated by commas. When no launch
        // intent is found, httpLink is appended unchanged as the query of a market search URI, and
        // if no app handles that URI startActivitySafely shows the not-found toast.
        Intent resolveIntent = getIntentByPackageName(context, applicationPackageName);
        if (resolveIntent != null) {
            startActivitySafely(context,resolveIntent);
        }else{
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://search?q=" + httpLink));
            IntentUtils.startActivitySafely(context,marketIntent);
        }
    }

    /**
     * Checks each comma-separated name in order with getPackageInfo and stops at the first
     * installed one; names that are not installed throw NameNotFoundException, which is ignored.
     * For "a.x,b.y" with only b.y installed, b.y is chosen. Entries are not trimmed, so " b.y"
     * would not match. Returns null for a null or empty list, for no installed package, or when
     * the chosen package has no launcher activity; in that last case later packages are not tried.
     */
    public static Intent getIntentByPackageName(Context context,String packageNamelist) {
        Intent resolveIntent = null;
        PackageInfo pi = null;
        String[] packageNameArr = getPackageName(packageNamelist);
        if (packageNameArr == null) {
            return null;
        }
        for(int i =0; i<packageNameArr.length; i++){
            pi = null;
            try {
                Log.d("3213145",""+packageNameArr[i]);
                pi = context.getPackageManager().getPackageInfo(packageNameArr[i], 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if(pi!=null){
                break;
            }
        }
        if(pi!=null){
            Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
            queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            queryIntent.setPackage(pi.packageName);
            PackageManager pManager = context.getPackageManager();
            List<ResolveInfo> apps = pManager.queryIntentActivities(queryIntent, 0);
            Iterator<ResolveInfo> iterator = apps.iterator();
            // Only the first launcher activity the package manager returns is used. The result
            // comes from makeLaunchIntent, so it carries ACTION_MAIN, the launcher category and
            // NEW_TASK.
            if (iterator.hasNext()) {
                ResolveInfo ri = iterator.next();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                if (ri != null) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(packageName, className);
                    mainIntent.setComponent(cn);
                    resolveIntent = makeLaunchIntent(cn);
                }
            }
        }

        return resolveIntent;
    }

    /**
     * Splits on commas, and String.split drops trailing empty entries, so "a,b," gives ["a", "b"].
     * Null or an empty string yields null rather than an empty array.
     */
    public static String[] getPackageName(String packageName){
        if(packageName!=null&&!packageName.equals("")){
            return packageName.split(",");
        }
        return null;
    }

    /**
     * Extracts the component name from the resolve info.
     */
    public static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
        // Service resolve results carry serviceInfo instead of activityInfo; the info must have
        // one of the two set.
        if (info.activityInfo != null) {
            return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
    }

    /**
     * Lists the launcher activities of one package and never returns null, giving an empty list
     * instead.
     */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);

        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }

    /**
     * Matches on class name only, ignoring the component's package, and returns the first match or
     * null. Every entry must have activityInfo set.
     */
    public static ResolveInfo findActivity(List<ResolveInfo> apps, ComponentName component) {
        final String className = component.getClassName();
        for (ResolveInfo info : apps) {
            if (info.activityInfo.name.equals(className)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Marker extra checked by startActivityWithAnimation; an intent carrying it is started without
     * animation options.
     */
    static final String INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION =
            "com.android.launcher3.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION";

    /**
     * Builds a query intent from whichever arguments are non-null, always adding CATEGORY_DEFAULT.
     * Returns the first activity the package manager lists for it, or null when nothing matches.
     */
    public static ResolveInfo getDefaultApp(Context context,
                                            @Nullable String category, @Nullable String action,
                                            @Nullable Uri data, @Nullable String mimeType) {
        Intent queryIntent = new Intent();
        if (action != null) {
            queryIntent.setAction(action);
        }
        queryIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            queryIntent.addCategory(category);
        }
        if (data != null) {
            // setDataAndType is used because setData and setType each clear the other; with data
            // and a null mimeType the type stays unset.
            queryIntent.setDataAndType(data, mimeType);
        } else if (mimeType != null) {
            queryIntent.setType(mimeType);
        }
        List<ResolveInfo> resolves = context.getPackageManager()
                .queryIntentActivities(queryIntent, PackageManager.GET_RESOLVED_FILTER);
        return resolves.isEmpty() ? null : resolves.get(0);
    }
}
