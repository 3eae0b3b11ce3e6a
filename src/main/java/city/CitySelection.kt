package city

import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.feature.lanrilia.api.WidgetWeather

/**
 * The city picked for a weather widget. [applyTo] puts it into the widget's state in place of the
 * weather shown so far, which the widget's worker then fetches for it.
 */
class CitySelection(val city: String) {
    fun applyTo(state: WeatherInfo): WeatherInfo = state.copy(weather = WidgetWeather(city = city))
}
