/*
 * Shared constants for the weather widgets: plugin type ids, error sentinel codes, a retry
 * interval and a debug broadcast action.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins;

public interface WeatherPluginType {

    String PREFIX_CITY_WEATHER = "cw_";

    // 天气插件类型
    int WEATHER_TYPE_OLD = 0;
    int WEATHER_TYPE_NEW = 1;
    int WEATHER_TYPE_NEW_BOTTLE_IN = 2;
    int WEATHER_TYPE_NEW_BOTTLE_OUT = 3;

    /**
     * The bottle widgets compare weatherCode against these to show the red error style.
     */
    int ERROR_FROM_NET_RESOURCE_ID = 100001;
    int ERROR_FROM_SERVER_RESOURCE_ID = 100000;

    // 重试间隔时间为半个小时
    long RETRY_TIME = 30 * 60 * 1000;

    // debug
    String DEBUG_ACTION_BROADCAST_REFRESH = "com.obvinor.action.FORCE_REFRESH_WEATHER";
}
