/*
 * Contract for a plugin source: set its package, build plugin views into a parent by component or
 * class name, report its type, bind an activity and take its activity results.
 */
package com.obvinor.mimikkoui.app_widget_providers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

public interface IPluginProvider {

    void setPluginPackage(String packageName);

    View createPluginView(final ViewGroup parent, ComponentName cn, IPluginCallback callback);

    View createPluginViewByName(final ViewGroup parent, String className);

    int getPluginType();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void bindActivity(Activity act);
}
