/*
 * Lets callers remove a host view or create a plugin by name.
 */
package com.obvinor.mimikkoui.weather_widget_service;

import android.view.View;

public interface WeatherPluginCallback {
    void removeHostView(View hostView);

    void createPlugin(String name);
}
