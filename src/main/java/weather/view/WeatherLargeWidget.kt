/*
 * Renders a large weather Glance widget from state loaded by WeatherCacheLoader. provideGlance
 * installs Content, and Content reads the state as WeatherInfo. It shows WeatherLarge when the
 * status is SUCCESS or CACHED, and WeatherLargeUnavailable with the home action otherwise.
 * WeatherLarge receives a deep link to the city picker that embeds this widget's ID.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import image.decodeBitmap
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.lib.widget.ObvinorAppWidget
import com.obvinor.app.lib.widget.buildRouteIntent
import com.obvinor.app.lib.widget.rememberHomeAction
import lanrilia.WeatherStatus

class WeatherLargeWidget : ObvinorAppWidget() {
    /**
     * This definition decides what LocalState holds. The cast in Content throws if that value is
     * not a WeatherInfo.
     */
    override val stateDefinition = WeatherCacheLoader

    @Composable
    fun Content() {
        val weatherInfo = LocalState.current as WeatherInfo
        val context = LocalContext.current
        val glanceId = LocalGlanceId.current

        // Computed once per composition. It is placed in the picker deep link so the picker knows
        // which widget to update.
        val widgetId = remember { GlanceAppWidgetManager(context).getAppWidgetId(glanceId) }
        // This is recomputed only when weatherInfo.weather.weather changes.
        val resolvedIcon = remember(weatherInfo.weather.weather) {
            resolveWeatherIconId(context, weatherInfo.weather.icon)
        }
        val cityPickerIntent = remember {
            buildRouteIntent("app://deeplink.example/lanrilia_city_picker?appWidgetId=$widgetId")
        }
        val routeIntent = rememberHomeAction()
        // The avatar is decoded again only when weatherInfo.character.avatar changes, which avoids
        // decoding on every recomposition.
        val bitmap =
            remember(weatherInfo.character.avatar) {
                mutableStateOf(decodeBitmap(weatherInfo.character.avatar))
            }

        // Only these two states carry weather data worth showing.
        when (weatherInfo.status) {
            WeatherStatus.SUCCESS, WeatherStatus.CACHED -> WeatherLarge(
                weatherInfo.weather,
                resolvedIcon,
                bitmap.value,
                cityPickerIntent,
                false
            )

            else -> WeatherLargeUnavailable(
                routeIntent,
                true
            )
        }
    }

    override suspend fun provideGlance() {
        provideContent {
            Content()
        }
    }
}
