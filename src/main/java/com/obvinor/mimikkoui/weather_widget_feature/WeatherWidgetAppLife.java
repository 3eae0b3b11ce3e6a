/*
 * On application start, and only in the main process, stores a weather-plugin database version
 * number in the default shared preferences.
 */
package com.obvinor.mimikkoui.weather_widget_feature;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.StringChecks;

public class WeatherWidgetAppLife extends AppLife {
    @Override
    public void onCreate() {
        if (StringChecks.isMainProcess(this.context)){
            int DB_VERSION = 5;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Writes only when the stored value differs, e.g. a fresh install reads the fallback
            // 0, which is not 5, so 5 is saved; apply() commits asynchronously.
            if (preferences.getInt("db_version_weather_plugin", 0) != DB_VERSION) {
                preferences.edit().putInt("db_version_weather_plugin",
                                          DB_VERSION).apply();
            }
        }
    }
}
