package Rk

import Ra.CityWeatherResponse

/** Receives the city weather that WeatherViewModel.updateWeather fetched. */
fun interface WeatherBlock {
    fun onWeather(response: CityWeatherResponse)
}
