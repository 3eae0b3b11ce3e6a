/*
 * Declares an empty interface with no methods of its own.
 */
package com.obvinor.mimikkoui.weather_widget_service;

public interface IWeatherPluginMaster {
}
