package com.obvinor.mimikkoui.obvinor_app_widgets_library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * Hosts the widget plugins of the launcher: adds, restores and removes them, passes on the result
 * of their config screens, and attaches or detaches them.
 */
public interface WidgetPluginHost {

    void setLauncher(Activity launcher);

    View addPlugin(ViewGroup container, ComponentName componentName, WidgetCallback callback);

    boolean restorePlugin(ViewGroup container, String pluginRecord);

    void removePluginRecord(String pluginRecord);

    void reset();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void attachPlugin(UUID uuid);

    void dettachPlugin(UUID uuid);
}
