package com.obvinor.mimikkoui.obvinor_app_widgets_library;

import android.view.ViewGroup;

/**
 * Result of adding a widget plugin that needs configuring: configured under its id, or cancelled
 * with the container it was meant for.
 */
public interface WidgetCallback {

    void onConfigured(String pluginId);

    void onCancelled(ViewGroup container);
}
