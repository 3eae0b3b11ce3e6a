/*
 * Saves and reads a single home Wi-Fi SSID in settings under one key; getCurrentHomeWifi returns a
 * fixed placeholder text when nothing has been stored.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.service;

import android.content.Context;

import com.obvinor.common.utils.SettingsUtils;

public class HomeWifiService {

    private static final String HOME_WIFI_KEY = "home_wifi_ssid";

    public static void setCurrentHomeWifi(Context context, String wifiSSID){
        SettingsUtils.set(context, HOME_WIFI_KEY,wifiSSID);
    }

    public static String getCurrentHomeWifi(Context context){
       return SettingsUtils.get(context, HOME_WIFI_KEY, "未设置");
    }

}
