package zf

import android.content.Context
import androidx.activity.ComponentActivity
import com.obvinor.lib.weather.repo.local.WeatherPref
import com.obvinor.lib.weather.repo.local.entity.WeatherItem

/**
 * 首页天气：所选城市、城市名显示、天气图标（按天气的 imgTag 对应本地图 `weather_ic_<imgTag>`，
 * 夜间图 `weather_ic_<imgTag>_night`，没有夜间图时用白天的）。
 */
class WeatherManager {

    private val items = LinkedHashMap<String, WeatherItem>()

    /** 读取所选城市；未选择时沿用上次的城市 */
    fun initialize(activity: ComponentActivity) {
        if (WeatherPref.cityName.isNullOrEmpty()) {
            WeatherPref.cityName = WeatherPref.lastCityName
        }
    }

    fun currentLocation(): String? = WeatherPref.cityName?.takeIf { it.isNotBlank() }

    /** 去掉行政区后缀，例如“北京市”显示为“北京” */
    fun formatCityName(context: Context, city: String): String =
        city.trim().removeSuffix("市").removeSuffix("区").removeSuffix("县")

    fun register(tag: String, item: WeatherItem) {
        items[tag] = item
    }

    fun findWeatherItem(context: Context, imgTag: String?): WeatherItem? =
        imgTag?.let { items[it] ?: loadWeatherItem(context, it)?.also { item -> register(it, item) } }

    private fun loadWeatherItem(context: Context, imgTag: String): WeatherItem? {
        fun drawable(name: String) = context.resources.getIdentifier(name, "drawable", context.packageName)
        val icon = drawable("weather_ic_${imgTag.lowercase()}").takeIf { it != 0 } ?: return null
        val night = drawable("weather_ic_${imgTag.lowercase()}_night").takeIf { it != 0 } ?: icon
        return WeatherItem(id = icon, icon = icon, weatherNightIcon = night)
    }

    fun resolveItemById(context: Context, id: Int): String? =
        items.entries.firstOrNull { it.value.id == id }?.key
}
