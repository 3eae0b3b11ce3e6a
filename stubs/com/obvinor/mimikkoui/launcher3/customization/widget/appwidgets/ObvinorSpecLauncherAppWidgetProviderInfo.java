package com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets;

import com.android.launcher3.LauncherAppWidgetProviderInfo;

/**
 * Placeholder of the project's ObvinorSpecLauncherAppWidgetProviderInfo (src/main/java/..., brought
 * in by part p05b), with just what ObvinorLauncher and LauncherCustomization need; dropped at merge.
 */
public class ObvinorSpecLauncherAppWidgetProviderInfo extends LauncherAppWidgetProviderInfo {
}
