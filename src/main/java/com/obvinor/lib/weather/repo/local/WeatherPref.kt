package com.obvinor.lib.weather.repo.local

import com.obvinor.lib.weather.R
import com.obvinor.lib.weather.repo.remote.entity.Weather
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.GsonNullablePref
import com.google.gson.reflect.TypeToken
import location.CityNameProvider

object WeatherPref : KotprefModel(), CityNameProvider {

    override var cityName: String? by nullableStringPref(key = R.string.weather_key_city_name)
    internal var lastCityName: String? by nullableStringPref(key = R.string.weather_key_last_city_name)
    /**
     * The anonymous subclass keeps the generic type, so the stored value can be read back as
     * Weather rather than an erased type.
     */
    internal var singleWeather: Weather? by GsonNullablePref<Weather>(
            object : TypeToken<Weather>() {}.type,
            null,
            context.getString(R.string.weather_key_single_weather),
            true
    )
    /**
     * Same trick as above to keep the List element type.
     */
    internal var multiWeather: List<Weather>? by GsonNullablePref<List<Weather>>(
            object : TypeToken<List<Weather>>() {}.type,
            null,
            context.getString(R.string.weather_key_multi_weather),
            true
    )

    /**
     * Both timestamps are separate, so the single and multi caches age independently.
     */
    internal var lastSingleWeatherTime: Long by longPref(key = R.string.weather_key_last_single_weather_time)
    internal var lastMultiWeatherTime: Long by longPref(key = R.string.weather_key_last_multi_weather_time)
}
