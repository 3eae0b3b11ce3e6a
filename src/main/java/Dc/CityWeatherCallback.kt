package Dc

import Ra.CityWeatherResponse
import Rk.WeatherBlock

/**
 * Hands a city weather reply to [block]; [id] is the caller's slot number for this callback.
 */
class CityWeatherCallback(
    val id: Int,
    private val block: WeatherBlock
) : (CityWeatherResponse) -> Unit {
    override fun invoke(response: CityWeatherResponse) {
        block.onWeather(response)
    }
}
