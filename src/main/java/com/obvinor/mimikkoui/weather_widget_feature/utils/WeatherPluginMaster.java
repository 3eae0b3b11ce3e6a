/*
 * Creates, restores, configures and removes weather widget views for a launcher host. Each
 * widget's id and component name are kept through WeatherPluginDBHelper, and each live plugin
 * object in an in-memory set. A new widget is saved under a random UUID and built by component
 * name. When its plugin asks for configuration, CityPickerActivity is started with that UUID. The
 * container and callback from addPlugin stay in fields until onActivityResult adds the view and
 * reports success or cancellation, so one configuration can be pending at a time. Restored widgets
 * are read from the database and attached on the main thread.
 */
package com.obvinor.mimikkoui.weather_widget_feature.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.utils.IntentUtils;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.obvinor_app_widgets_library.WidgetCallback;
import com.obvinor.mimikkoui.obvinor_app_widgets_library.WidgetPluginHost;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleInWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleOutWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.LauncherWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.PreviousWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_service.IWeatherPluginMaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.UUID;

public class WeatherPluginMaster implements WidgetPluginHost ,IWeatherPluginMaster {

    /**
     * Live plugins, found by getId() for attach, detach, removal and configuration results.
     */
    private HashSet<LauncherBasePlugin> plugins = new HashSet<>();
    public static final String TAG = "WeatherPluginMaster";

    /**
     * Callback and container of the widget awaiting configuration. addPlugin sets both, and they
     * are cleared once the result is handled or when no configuration is needed.
     */
    private WidgetCallback callBack;
    private ViewGroup pluginHost;

    /**
     * These three names select their own plugin builders and are added without fixed layout
     * params. Any other name falls back to the previous-style plugin with a fixed size.
     */
    private ComponentName newWeatherCompontentName = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins","com.obvinor.mimikkoui.weather_widget_feature.plugins.LauncherWeatherTimePlugin");
    private ComponentName newBottleInWeatherCompontentName = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins","com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleInWeatherTimePlugin");

    private ComponentName newBottleOutWeatherCompontentName = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins","com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleOutWeatherTimePlugin");

    /**
     * Activity that every plugin is built with and that configuration is started from. It must be
     * set before addPlugin or restorePlugin.
     */
    private Activity launcher;

    @Override
    public void setLauncher(Activity launcher) {
        this.launcher = launcher;
        WeatherPluginDBHelper.getsInstance().init(this.launcher);
    }

    public WeatherPluginMaster(){ }

    public WeatherPluginMaster(Activity activity){
        setLauncher(activity);
    }

    @Override
    public View addPlugin(ViewGroup container, ComponentName componentName, WidgetCallback callback) {

        // The container is stored before the plugin is built because every builder inflates into
        // pluginHost.
        this.callBack = callback;
        this.pluginHost = container;

        UUID uuid = UUID.randomUUID();

        WeatherPluginItemEntity weatherPluginItemEntity = new WeatherPluginItemEntity();
        weatherPluginItemEntity.setId(uuid);
        weatherPluginItemEntity.setName(componentName);

        // save blocks until the row is inserted, so the UUID sent to the picker already has a
        // record that onActivityResult can find.
        WeatherPluginDBHelper.getsInstance().save(weatherPluginItemEntity);

        LauncherBasePlugin plugin = buildWeatherPlugins(launcher,componentName,weatherPluginItemEntity);
        // When no configuration is needed, the pending fields are cleared at once. Otherwise they
        // stay set so onActivityResult can place the view in that container and answer the
        // callback.
        if (plugin.needToConfig()) {
            startConfig(launcher, plugin, weatherPluginItemEntity);
        } else {
            this.callBack = null;
            this.pluginHost = null;
        }
        return plugin.getView();
    }

    @Override
    public boolean restorePlugin(ViewGroup container, String uuidStr) {
        UUID uuid = UUID.fromString(uuidStr);
        // Existence is checked synchronously, so the return value only says whether a record
        // exists. The view itself is added later on the main thread, and a record with no
        // component name adds nothing.
        if (WeatherPluginDBHelper.getsInstance().hasTheSpecEntity(uuid)) {

            WeatherPluginDBHelper.getsInstance().findEntityByIdReactively(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( entity -> {
                        if (entity.getName() != null) {
                            View pluginViews = buildWeatherPlugins(launcher,entity.getName(), entity).getView();

                            // The three newer widget types keep their own layout params, while any
                            // other type gets the fixed size from getLayoutParams.
                            if(entity.getName().equals(newWeatherCompontentName) || entity.getName().equals(newBottleInWeatherCompontentName) || entity.getName().equals(newBottleOutWeatherCompontentName)){
                                container.addView(pluginViews);
                            }else{
                                FrameLayout.LayoutParams lp = getLayoutParams(pluginViews.getResources());
                                container.addView(pluginViews, lp);
                            }

                            // Attaching happens only after the view is in the container, using the
                            // plugin registered while it was built.
                            attachPlugin(entity.getId());
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Matches the name with equals against the three known names. Every other name builds a
     * PreviousWeatherTimePlugin.
     */
    private LauncherBasePlugin buildWeatherPlugins(Context context, ComponentName name, WeatherPluginItemEntity entity){
        if(name.equals(newWeatherCompontentName)){
            return buildPlugin(context, entity);
        }else if(name.equals(newBottleInWeatherCompontentName)){
            return buildNewBottleInPlugin(context, entity);
        }else if(name.equals(newBottleOutWeatherCompontentName)){
            return buildNewBottleOutPlugin(context, entity);
        }else{
            return buildPreviousPlugin(context, entity);
        }

    }

    /**
     * Each builder follows the same order: set the master, inflate into pluginHost, set the
     * entity, then register. The plugin is therefore already in the set when it is returned.
     */
    private LauncherWeatherTimePlugin buildPlugin(Context context, WeatherPluginItemEntity entity){
        LauncherWeatherTimePlugin plugin = new LauncherWeatherTimePlugin(launcher);
        plugin.setMaster(this);
        plugin.inflate(pluginHost);
        plugin.setEntity(entity);
        registerPlugin(plugin);
        return plugin;

    }

    private BottleInWeatherTimePlugin buildNewBottleInPlugin(Context context, WeatherPluginItemEntity entity){
        BottleInWeatherTimePlugin plugin = new BottleInWeatherTimePlugin(launcher);
        plugin.setMaster(this);
        plugin.inflate(pluginHost);
        plugin.setEntity(entity);
        registerPlugin(plugin);
        return plugin;
    }

    private BottleOutWeatherTimePlugin buildNewBottleOutPlugin(Context context, WeatherPluginItemEntity entity){
        BottleOutWeatherTimePlugin plugin = new BottleOutWeatherTimePlugin(launcher);
        plugin.setMaster(this);
        plugin.inflate(pluginHost);
        plugin.setEntity(entity);
        registerPlugin(plugin);
        return plugin;
    }

    private PreviousWeatherTimePlugin buildPreviousPlugin(Context context, WeatherPluginItemEntity entity){
        PreviousWeatherTimePlugin plugin = new PreviousWeatherTimePlugin(launcher);
        plugin.setMaster(this);
        plugin.inflate(pluginHost);
        plugin.setEntity(entity);
        registerPlugin(plugin);
        return plugin;
    }

    @Override
    public void removePluginRecord(String uuidStr){
        if (!TextUtils.isEmpty(uuidStr)) {
            UUID uuid = UUID.fromString(uuidStr);
            if (uuidStr != null) {
                WeatherPluginDBHelper.getsInstance().delete(uuid);
                dettachPlugin(uuid);
                removePluginByUUID(uuid);
            }
        }
    }

    /**
     * Synchronized add. HashSet membership uses the plugin's equals and hashCode, so an equal
     * plugin already present is left in place.
     */
    public synchronized void registerPlugin(LauncherBasePlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    private void removePluginByUUID(UUID uuid){
        LauncherBasePlugin plugin = CollectionStream.of(plugins)
                .filter(data -> data.getId().equals(uuid))
                .findFirst()
                .orElse(null);
        if(plugin != null){
            unRegisterPlugin(plugin);
        }
    }

    public synchronized void unRegisterPlugin(LauncherBasePlugin plugin) {
        if (plugins.contains(plugin)) {
            plugins.remove(plugin);
        }
    }

    /**
     * Sends the record UUID as "config" and configName() as "config_name". onActivityResult reads
     * both back and then reads the chosen value from the extra whose key is the config_name value.
     */
    public void startConfig(Activity context, LauncherBasePlugin plugin, WeatherPluginItemEntity entity) {
        Intent intent = new Intent(context, CityPickerActivity.class);
        intent.putExtra("config", entity.getId().toString());
        intent.putExtra("config_name", plugin.configName());
        IntentUtils.startActivityForResultSafely(context, intent, REQUEST_CONFIG_PLUGIN);

    }

    @Override
    public void reset() {
        //empty
    }

    private static final int REQUEST_CONFIG_PLUGIN = 8216;

    /**
     * Fixed width and height from dimension resources, centred vertically, and used only for the
     * previous-style widget.
     */
    private FrameLayout.LayoutParams getLayoutParams(Resources resource){
        int pluginWidth = resource.getDimensionPixelSize(R.dimen.previous_weather_plugin_width);
        int pluginHeight = resource.getDimensionPixelSize(R.dimen.previous_weather_plugin_height);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pluginWidth, pluginHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;

        return lp;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean hasResolveResult = false;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONFIG_PLUGIN) {
                Log.d(TAG, data.getStringExtra("config_name") + "");
                UUID configUuid = UUID.fromString(data.getStringExtra("config"));
                WeatherPluginItemEntity entity = WeatherPluginDBHelper.getsInstance().findEntityById(configUuid);
                if (entity != null) {
                    // For example, if config_name is X, the value is read from extra X and stored
                    // as the record's data.
                    String configString = data.getStringExtra(data.getStringExtra("config_name"));
                    entity.setData(configString);

                    WeatherPluginDBHelper.getsInstance().updateData(entity);
                    // The update is started without waiting, then the record's UUID is posted on
                    // RxBus under REQUEST_CONFIG_PLUGIN.
                    RxBus.getInstance().post(REQUEST_CONFIG_PLUGIN, entity.getId().toString());

                    CollectionStream.of(plugins)
                            .filter(plugin -> plugin.getId().equals(configUuid))
                            .findFirst()
                            .ifPresent( plugin -> {
                                // With no pending container, the plugin is only refreshed.
                                // Otherwise its view is placed in the container from addPlugin,
                                // attached and reported through onConfigured, and the pending
                                // fields are cleared before a final refresh.
                                if (pluginHost == null) {
                                    plugin.refresh();
                                } else {
                                    View views = plugin.getView();
                                    Resources resource = views.getResources();

                                    if(entity.getName().equals(newWeatherCompontentName) || entity.getName().equals(newBottleInWeatherCompontentName) || entity.getName().equals(newBottleOutWeatherCompontentName)){
                                        pluginHost.addView(views);
                                    }else{
                                        FrameLayout.LayoutParams lp = getLayoutParams(resource);
                                        pluginHost.addView(views, lp);
                                    }

                                    attachPlugin(configUuid);
                                    if (callBack != null) {
                                        callBack.onConfigured(plugin.getId().toString());
                                        callBack = null;
                                    }
                                    pluginHost = null;
                                    plugin.refresh();
                                }
                            });
                }
                hasResolveResult = true;
            }
        } else {
            // Any non-OK result, whatever the request code, cancels a pending widget and hands its
            // container to onCancelled.
            if (callBack != null && pluginHost != null) {
                callBack.onCancelled(pluginHost);
                callBack = null;
                pluginHost = null;
            }
        }
        return hasResolveResult;
    }

    @Override
    public void attachPlugin(UUID uuid){
        CollectionStream.of(plugins)
                .filter(plugin -> plugin.getId().equals(uuid))
                .findFirst()
                .ifPresent(LauncherBasePlugin::onAttached);
    }

    @Override
    public void dettachPlugin(UUID uuid){
        CollectionStream.of(plugins)
                .filter(plugin -> plugin.getId().equals(uuid))
                .findFirst()
                .ifPresent(LauncherBasePlugin::onDetached);
    }

}
