package com.android.launcher3;

import android.content.ComponentName;

/**
 * Stand-in for the host launcher's app widget info (Launcher3's LauncherAppWidgetInfo, not
 * served); written from this project's calls: an app widget placed on the home screen.
 */
public class af extends aa {

    public int appWidgetId;
    public ComponentName providerName;

    public af(int appWidgetId, ComponentName providerName) {
        this.zf = 4;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }
}
