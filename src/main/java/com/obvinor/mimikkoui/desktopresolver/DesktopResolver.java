package com.obvinor.mimikkoui.desktopresolver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import def.ResolverState;

/**
 * Finds out whether this app is the default home screen and leads the user through making it so:
 * the system's home chooser opens with the resolver guide overlay above it.
 */
public class DesktopResolver {

    /**
     * Display density, read in {@link #init}; the guide overlay sizes its offsets with it.
     */
    public static float density = 1f;

    private static final DesktopResolver INSTANCE = new DesktopResolver();

    private DesktopResolver() {
    }

    public static DesktopResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * True when the home intent resolves by default to an activity of this app.
     */
    public boolean isDefaultHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public boolean isDefault(Context context) {
        return isDefaultHome(context);
    }

    /**
     * Opens the home chooser with the guide above it. The callback hears true when this app is
     * already the default or the chooser opened, false when no chooser could be started.
     */
    public void setDefaultHome(Context context, DefaultHomeCallback callback) {
        if (isDefaultHome(context)) {
            if (callback != null) {
                callback.onSetDefaultCallBack(true);
            }
            return;
        }
        Intent chooser = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent guide = new Intent(context, ResolverEmuiActivity.class)
                .putExtra("showType", ResolverEmuiActivity.MODE_SET_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean started;
        try {
            context.startActivity(chooser);
            ResolverState.pending = true;
            context.startActivity(guide);
            started = true;
        } catch (ActivityNotFoundException e) {
            started = false;
        }
        if (callback != null) {
            callback.onSetDefaultCallBack(started);
        }
    }
}
