/*
 * Wraps the Android AppWidgetProviderInfo describing a widget provider; the object is kept as
 * passed, not copied.
 */
package com.obvinor.mimikkoui.common.event;

import android.appwidget.AppWidgetProviderInfo;

public class WidgetAddToDesktopEvent {
    AppWidgetProviderInfo widgetInfo;

    public WidgetAddToDesktopEvent(AppWidgetProviderInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public AppWidgetProviderInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetInfo(AppWidgetProviderInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }
}
