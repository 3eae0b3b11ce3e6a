/*
 * Supplies weather widget views to the launcher's plugin host by mapping a component name to one
 * of five plugin classes. A new widget gets a random UUID, a saved database record and a plugin
 * built by createPlugin. If that plugin asks for configuration, a city picker is launched, and the
 * plugin and host callback wait in fields until onActivityResult stores the picked city, hands the
 * view to the callback and refreshes it. Restoring reads the record back by UUID, and removal
 * deletes it. Request codes other than the picker's go to the shared WeatherPluginMaster.
 */
package com.obvinor.mimikkoui.weather_widget_feature.provider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.utils.IntentUtils;
import com.obvinor.mimikkoui.app_widget_providers.IPluginCallback;
import com.obvinor.mimikkoui.app_widget_providers.IPluginProvider;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleInWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleOutWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.LauncherWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.PreviousWeatherTimePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginDBHelper;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginMaster;

import def.DebugLog;
import def.StationBoardWeatherTimePlugin;

import java.util.UUID;

public class WeatherPluginProvider implements IPluginProvider {

    public static final String TAG = "WeatherPluginMaster";

    /**
     * onActivityResult uses this request code to recognise the city picker's result; it passes any
     * other code to master.
     */
    private static final int CITY_PICKER_REQUEST_CODE = 0x2018;

    /**
     * Incoming component names are matched against these with equals, so the package and the class
     * must both match exactly for a plugin to be created.
     */
    private ComponentName launcherWeatherTimeComponent;
    private ComponentName bottleInWeatherTimeComponent;
    private ComponentName bottleOutWeatherTimeComponent;
    private ComponentName stationBoardWeatherTimeComponent;
    private ComponentName previousWeatherTimeComponent;

    /**
     * Every plugin this provider creates shares this master, which bindActivity binds to the
     * launcher activity.
     */
    private final WeatherPluginMaster master = new WeatherPluginMaster();

    /**
     * Holds the one configuration in flight: startConfig sets the plugin, createPluginView sets
     * the callback, and onActivityResult clears both after handling a picker result. A second
     * createPluginView before that result replaces the earlier callback.
     */
    private LauncherBasePlugin mPendingPlugin;
    private IPluginCallback mPendingCallback;

    public WeatherPluginProvider() {
        launcherWeatherTimeComponent = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.LauncherWeatherTimePlugin");
        bottleInWeatherTimeComponent = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleInWeatherTimePlugin");
        bottleOutWeatherTimeComponent = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.BottleOutWeatherTimePlugin");
        stationBoardWeatherTimeComponent = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.StationBoardWeatherTimePlugin");
        previousWeatherTimeComponent = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.PreviousWeatherTimePlugin");
    }

    @Override
    public int getPluginType() {
        return ServantWidgetItem.TYPE_WEATHER;
    }

    @Override
    public void bindActivity(Activity activity) {
        master.setLauncher(activity);
    }

    @Override
    public View createPluginView(final ViewGroup parent, final ComponentName comp, final IPluginCallback callback) {
        // Kept for onActivityResult, which reports either the configured view or a cancel to this
        // host callback.
        mPendingCallback = callback;
        // The UUID becomes the widget's lasting tag: createPluginViewByName and setPluginPackage
        // look up the record by its string form.
        final UUID id = UUID.randomUUID();
        WeatherPluginItemEntity entity = new WeatherPluginItemEntity();
        entity.setId(id);
        entity.setName(comp);
        // The record is saved before the plugin is built, so it stays in the database even when no
        // plugin matches comp and null is returned.
        WeatherPluginDBHelper.getsInstance().save(entity);
        final LauncherBasePlugin basePlugin =  createPlugin(comp, entity, parent);
        DebugLog.d(TAG, "addPlugin: basePlugin=" + basePlugin);
        if (basePlugin == null) {
            DebugLog.e(TAG, "addPlugin, can not found  LauncherBasePlugin, cn=" + comp);
            return null;
        }
        if (basePlugin.needToConfig()) {
            // Assumes the parent's context is an Activity, because the picker is started for a
            // result from it; any other context fails this cast.
            Activity activity = (Activity) parent.getContext();
            startConfig(activity, basePlugin, entity);
        }
        // Returned at once even while configuration is pending; onActivityResult later passes the
        // same view to the callback if it has not been attached yet.
        return basePlugin.getView();
    }

    @Override
    public View createPluginViewByName(ViewGroup parent, final String uniqueTag) {
        // UUID.fromString throws IllegalArgumentException on a tag that is not a UUID string.
        UUID id = UUID.fromString(uniqueTag);
        WeatherPluginItemEntity entity = WeatherPluginDBHelper.getsInstance().findEntityById(id);
        View view;
        // A missing record, or one without a component name, gives null, so the host gets no view
        // for this tag.
        if (entity == null || entity.getName() == null) return null;
        LauncherBasePlugin basePlugin = createPlugin(entity.getName(), entity, parent);
        view = basePlugin == null ? null : basePlugin.getView();
        if (view == null) return null;
        DebugLog.d(TAG, "restorePlugin: basePlugin=" + basePlugin);
        return view;
    }

    @Nullable
    private LauncherBasePlugin createPlugin(ComponentName comp, WeatherPluginItemEntity entity, ViewGroup parent) {
        // Returns null for an unknown component. Otherwise the plugin receives the shared master,
        // then has its view inflated into parent, then receives its record, in that order.
        LauncherBasePlugin basePlugin = null;
        Context context = parent.getContext();
        if (comp.equals(previousWeatherTimeComponent)) {
            basePlugin = new PreviousWeatherTimePlugin(context);
        } else if (comp.equals(launcherWeatherTimeComponent)) {
            basePlugin = new LauncherWeatherTimePlugin(context);
        } else if (comp.equals(bottleInWeatherTimeComponent)) {
            basePlugin = new BottleInWeatherTimePlugin(context);
        } else if (comp.equals(bottleOutWeatherTimeComponent)) {
            basePlugin = new BottleOutWeatherTimePlugin(context);
        } else if (comp.equals(stationBoardWeatherTimeComponent)) {
            basePlugin = new StationBoardWeatherTimePlugin(context);
        }

        if (basePlugin == null) return null;

        basePlugin.setMaster(master);
        basePlugin.inflate(parent);
        basePlugin.setEntity(entity);
        return basePlugin;
    }

    @Override
    public void setPluginPackage(final String uniqueTag) {
        // Despite its name, this removes the stored record the tag identifies; an empty or null
        // tag is ignored.
        if (TextUtils.isEmpty(uniqueTag)) return;
        DebugLog.d(TAG, "removePluginRecord: uuid=" + uniqueTag);
        UUID id = UUID.fromString(uniqueTag);
        if (uniqueTag == null) return;
        WeatherPluginDBHelper.getsInstance().delete(id);
    }

    public void startConfig(Activity activity, LauncherBasePlugin basePlugin, WeatherPluginItemEntity entity) {
        DebugLog.d(TAG, "startConfig: basePlugin=" + basePlugin);
        // Remembered so that onActivityResult can apply the picked city to this plugin.
        mPendingPlugin = basePlugin;
        Intent intent = new Intent(activity, CityPickerActivity.class);
        // The picker receives the record's UUID string under the config extra.
        intent.putExtra("config", entity.getId().toString());
        IntentUtils.startActivityForResultSafely(activity, intent, CITY_PICKER_REQUEST_CODE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CITY_PICKER_REQUEST_CODE:
                // Success needs both RESULT_OK and a data intent; anything else takes the cancel
                // branch.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String cityName = data.getStringExtra("picked_city");
                    DebugLog.d(TAG, "onActivityResult: cityName=" + cityName + ", mPendingPlugin=" + mPendingPlugin);
                    // Without a pending plugin or a picked city, the result is consumed, nothing
                    // changes, and the pending fields are not cleared.
                    if (mPendingPlugin == null) return true;
                    if (cityName == null) return true;
                    final WeatherPluginItemEntity entity = mPendingPlugin.getEntity();
                    if (entity != null) {
                        // The city name is written into the record and persisted before the view
                        // is touched, so the choice is kept even if no view exists.
                        entity.setData(cityName);
                        WeatherPluginDBHelper.getsInstance().updateData(entity);
                        View view = mPendingPlugin.getView();
                        if (view == null) return true;
                        // A view with no parent has not been added yet, so it goes to the host
                        // with the plugin's id as its tag; an attached view is only refreshed.
                        if (view.getParent() == null && mPendingCallback != null) {
                            mPendingCallback.onPluginLoaded(String.valueOf(mPendingPlugin.getId()), view);
                        }
                        mPendingPlugin.refresh();
                    }
                } else {
                    // Returns false when there is no callback, which leaves the pending plugin
                    // set.
                    if (mPendingCallback == null) return false;
                    DebugLog.d(TAG, "onActivityResult: mPendingAddCallBack onCanceled");
                    mPendingCallback.onCanceled();
                }
                // Cleared after a handled result, so a later picker result cannot reach this
                // plugin or this callback.
                mPendingPlugin = null;
                mPendingCallback = null;
                return true;
        }
        // Other request codes are delegated to master, which decides whether they were consumed.
        return master.onActivityResult(requestCode, resultCode, data);
    }

}
