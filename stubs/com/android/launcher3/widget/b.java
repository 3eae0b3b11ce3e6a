package com.android.launcher3.widget;

import com.android.launcher3.LauncherAppWidgetProviderInfo;
import com.android.launcher3.aa;

/**
 * Stand-in for the host launcher's pending widget (Launcher3's PendingAddWidgetInfo, not served);
 * written from this project's calls: a widget being added, with its provider info {@link #aoD}.
 */
public class b extends aa {

    public final LauncherAppWidgetProviderInfo aoD;
    public int appWidgetId = -1;

    public b(LauncherAppWidgetProviderInfo info) {
        this.aoD = info;
        this.zf = 4;
    }
}
