/*
 * Abstract base for widget plugins that a WeatherPluginMaster keeps track of. Attaching registers
 * the plugin with that master and detaching unregisters it. Subclasses supply the rest: inflation,
 * refresh, their view and id, and configuration details such as the config name, the provider
 * component and whether configuration is needed.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.beans.models.PluginEntity;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginMaster;

import java.util.UUID;

public abstract class LauncherBasePlugin {

    public static final String EXTRA_CONFIG_NAME = "config_name";

    public static final String EXTRA_ID = "config";

    public static final int EVENT_CONFIG_CHANGED = 8216;

    public static final int EVENT_REMOVED = 8217;

    /**
     * Not assigned in this class, so it must be set before onAttached or onDetached run, since
     * both dereference it.
     */
    protected WeatherPluginMaster master;
    private PluginEntity entity;
    protected Context context;
    private ViewGroup container;

    public LauncherBasePlugin(Context ctx) {
        this.context = ctx;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public Context getContext() {
        return context;
    }

    public void onAttached() {
        master.registerPlugin(this);
    }

    public void onDetached() {
        master.unRegisterPlugin(this);
    }

    public abstract void inflate();

    public abstract void refresh();

    public abstract View getView();

    public abstract UUID getId();

    public abstract String configName();

    public abstract void setEntity(WeatherPluginItemEntity entity);

    public abstract WeatherPluginItemEntity getEntity();

    public abstract ComponentName configProvider();

    public abstract boolean needToConfig();
}
