package com.obvinor.mimikkoui.obvinor_app_widgets_library;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;

/**
 * Provides the views of one kind of launcher plugin: a new one, one restored from its record, and
 * the removal of a record.
 */
public abstract class PluginProvider {

    public abstract View addPlugin(ViewGroup parent, ComponentName component, WindowPlugin windowPlugin);

    public abstract boolean restorePlugin(ViewGroup parent, String pluginRecord);

    public abstract void removePluginRecord(String id);
}
