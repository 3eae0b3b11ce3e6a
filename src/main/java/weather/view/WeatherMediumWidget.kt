/*
 * Hosts the medium weather app widget: Glance reads its WeatherInfo state through
 * WeatherCacheLoader, and Content turns that state into either the unavailable layout or the full
 * weather layout. Per-instance values, namely the app widget id, the city-picker intent carrying
 * that id, the icon id and the decoded avatar, are held in remember so recompositions reuse them
 * instead of recomputing them.
 */
package weather.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.glance.GlanceId
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import image.decodeBitmap
import lanrilia.WeatherStatus
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.lib.widget.ObvinorAppWidget
import com.obvinor.app.lib.widget.buildRouteIntent
import com.obvinor.app.lib.widget.rememberHomeAction

class WeatherMediumWidget : ObvinorAppWidget() {
    /**
     * Defines the Glance state whose current value currentState reads in Content.
     */
    override val stateDefinition = WeatherCacheLoader

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            Content()
        }
    }

    @Composable
    fun Content() {
        val weatherInfo = currentState<WeatherInfo>()
        val context = LocalContext.current
        val glanceId = LocalGlanceId.current
        // The numeric app widget id is resolved once and placed in the city picker route's query,
        // so the route identifies this widget instance.
        val appWidgetId = remember { GlanceAppWidgetManager(context).getAppWidgetId(glanceId) }
        val weather = weatherInfo.weather
        val weatherIcon = remember(weather.weather) {
            resolveWeatherIconId(context, weatherInfo.weather.icon)
        }
        val cityPickerIntent = remember {
            buildRouteIntent(
                "launcher://launcher.example/lanrilia_city_picker?appWidgetId=$appWidgetId"
            )
        }
        val mainIntent = rememberHomeAction()
        // Decodes again only when the avatar field changes; otherwise the remembered bitmap is
        // reused.
        val avatarBitmap by remember(weatherInfo.character.avatar) {
            mutableStateOf(decodeBitmap(weatherInfo.character.avatar))
        }
        // Only SUCCESS and CACHED show weather. Every other status shows the unavailable layout and
        // returns before the weather layout.
        val isActive = weatherInfo.status == WeatherStatus.SUCCESS || weatherInfo.status == WeatherStatus.CACHED
        if (!isActive) {
            WeatherMediumUnavailable(mainIntent, false)
            return
        }
        WeatherMedium(weatherInfo.weather, weatherIcon, avatarBitmap, cityPickerIntent, false)
    }
}
