/*
 * Renders the small weather widget from a WeatherInfo state stored through WeatherCacheLoader.
 * provideGlance hands Content to provideContent. Content reads that state and works out the widget
 * id, icon, city-picker intent and decoded avatar. It then draws WeatherSmall when the status is
 * SUCCESS or CACHED, and WeatherSmallUnavailable with a home action otherwise.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.lib.widget.ObvinorAppWidget
import com.obvinor.app.lib.widget.buildRouteIntent
import com.obvinor.app.lib.widget.rememberHomeAction
import lanrilia.WeatherStatus
import image.decodeBitmap

class WeatherSmallWidget : ObvinorAppWidget() {

    /**
     * 指定用于存储小部件状态的数据存储库的类型。
     */
    override val stateDefinition: GlanceStateDefinition<*> = WeatherCacheLoader

    override suspend fun provideGlance() {
        provideContent { Content() }
    }

    @Composable
    fun Content() {
        val data = currentState<WeatherInfo>()
        val context = LocalContext.current

        // 小部件ID
        val glanceId = LocalGlanceId.current
        val widgetId = remember {
            GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        }

        // 天气信息，图标
        val weather = data.weather.weather
        // Keyed on the weather text, not the icon, so a new icon value with unchanged weather text
        // keeps the earlier resolved id.
        val iconId = remember(key1 = weather) {
            resolveWeatherIconId(context, data.weather.icon)
        }

        // 启动 城市选择Activity
        val cityPickerIntent = remember {
            // The widget id goes into the route's appWidgetId query parameter; with no key, this
            // intent is built once.
            buildRouteIntent(
                "widgetapp://app.example/lanrilia_city_picker?appWidgetId=$widgetId"
            )
        }
        val clickToOpenObvinor = rememberHomeAction()

        val imageBytes = data.character.avatar
        // A ByteArray key compares by reference, so only a new array instance triggers another
        // decode.
        val bitmap = remember(key1 = imageBytes) {
            mutableStateOf(decodeBitmap(imageBytes))
        }

        when (data.status) {
            WeatherStatus.SUCCESS, WeatherStatus.CACHED -> WeatherSmall(
                data = data.weather,
                iconId = iconId,
                avatar = bitmap.value,
                cityPickerIntent = cityPickerIntent
            )

            else -> WeatherSmallUnavailable(
                openApp = clickToOpenObvinor
            )
        }
    }
}
