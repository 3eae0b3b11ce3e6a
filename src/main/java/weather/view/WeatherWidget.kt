/*
 * Glance app widget whose state comes from WeatherCacheLoader as a WeatherInfo. Content reads that
 * state, derives the widget id, icon resource, intents and panel bitmap, and then chooses what to
 * draw from data.status. SUCCESS and CACHED show WeatherMini with the data. A null status or any
 * other value shows WeatherMiniUnavailable with the home action. provideGlance hooks Content into
 * the widget session.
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
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.lib.widget.ObvinorAppWidget
import com.obvinor.app.lib.widget.buildRouteIntent
import com.obvinor.app.lib.widget.rememberHomeAction
import lanrilia.WeatherStatus
import image.decodeBitmap

internal class WeatherWidget : ObvinorAppWidget() {

    /**
     * currentState<WeatherInfo>() in Content depends on this definition yielding WeatherInfo.
     */
    override val stateDefinition = WeatherCacheLoader

    @Composable
    fun Content() {
        val data = currentState<WeatherInfo>()
        val context = LocalContext.current
        val glanceId = LocalGlanceId.current

        // With no key, the id is looked up once and reused on recomposition.
        val appWidgetId = remember {
            GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        }
        // Recomputed only when data.weather.weather changes, not on every state update.
        val iconRes = remember(data.weather.weather) {
            resolveWeatherIconId(context, data.weather.icon)
        }
        // Built once per composition. It carries appWidgetId as a query parameter, so the city
        // picker route can tell which widget opened it.
        val cityPickerIntent = remember {
            buildRouteIntent("widgetapp://launcher.example/lanrilia_city_picker?appWidgetId=$appWidgetId")
        }
        val routeIntent = rememberHomeAction()
        // The avatar is decoded again only when its value changes, and the result is kept in
        // state.
        val panelBitmap = remember(data.character.avatar) {
            mutableStateOf(decodeBitmap(data.character.avatar))
        }
        // A null status returns early, before the when, so only non-null values are matched below.
        val weatherState = data.status ?: return WeatherMiniUnavailable(routeIntent = routeIntent)
        when (weatherState) {
            WeatherStatus.SUCCESS, WeatherStatus.CACHED -> {
                WeatherMini(
                    weather = data.weather,
                    iconRes = iconRes,
                    panelBitmap = panelBitmap.value,
                    cityPickerIntent = cityPickerIntent,
                )
            }
            else -> WeatherMiniUnavailable(routeIntent = routeIntent)
        }
    }

    override suspend fun provideGlance() {
        provideContent { Content() }
    }
}
