package com.obvinor.lib.weather.repo.remote.entity

/**
 * Weather of one city as the weather service reports it; [imgTag] names the local art
 * ([com.obvinor.lib.weather.repo.local.entity.WeatherItem]) that shows it.
 */
data class Weather(
    val city: String? = null,
    val temp: String? = null,
    val weather: String? = null,
    val imgTag: String? = null
)
