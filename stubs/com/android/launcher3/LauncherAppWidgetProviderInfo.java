package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

/**
 * Stand-in for the host launcher's widget provider info (Launcher3's
 * LauncherAppWidgetProviderInfo, not served); written from this project's calls: a widget the
 * widgets view offers.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
}
