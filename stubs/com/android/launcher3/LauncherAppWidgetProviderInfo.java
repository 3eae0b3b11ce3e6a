package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the host launcher's LauncherAppWidgetProviderInfo, a widget provider with its cell
 * spans; written from this project's calls. A custom widget (one the launcher makes) is named by
 * its class.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    public boolean isCustomWidget = false;
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;

    public LauncherAppWidgetProviderInfo(Context context, CustomAppWidget widget) {
        isCustomWidget = true;
        provider = new ComponentName(context, widget.getClass().getName());
        label = widget.getLabel();
    }

    public String getLabel(PackageManager packageManager) {
        return isCustomWidget ? label : loadLabel(packageManager);
    }

    /** The preview picture at the density, null without one. */
    public Drawable f(Context context, int density) {
        return previewImage != 0 ? loadPreviewImage(context, density) : null;
    }

    public String toString(PackageManager packageManager) {
        if (isCustomWidget) {
            return "WidgetProviderInfo(" + provider + ")";
        }
        return String.format("WidgetProviderInfo provider:%s package:%s short:%s label:%s",
                provider.toString(), provider.getPackageName(), provider.getShortClassName(),
                getLabel(packageManager));
    }
}
