/*
 * Callback that reports a plugin's loaded view with its package name, or a cancellation.
 */
package com.obvinor.mimikkoui.app_widget_providers;

import android.view.View;

public interface IPluginCallback {

    void onPluginLoaded(String packageName, View content);

    void onCanceled();
}
