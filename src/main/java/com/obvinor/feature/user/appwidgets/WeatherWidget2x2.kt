/*
 * Renders the 2x2 weather widget. It maps the widget id to a saved city id, then to cached
 * weather, and fills the title, city, temperature, icon and character image on the 2x2 layout.
 * Unlike the 2x1 size, it also shows the weather condition text. The companion object is both the
 * builder and the handler that the provider class exposes as its widget type. It also returns the
 * sibling 4x1 and 2x1 classes.
 */
package com.obvinor.feature.user.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.model.WidgetsPrefModel
import com.obvinor.lib.tools.service.ObvinorWidgetService
import deadwidget.DeadWidgetViews
import session.UserResolver
import weather.WeatherWidgetBuilder
import widget.BaseWidgetProvider
import widget.setCharacterImage

class WeatherWidget2x2: BaseWidgetProvider() {

    /**
     * This handler is the companion object itself, not a separate instance.
     */
    override val widgetType: ObvinorWidgetService.WidgetHandler<*> = WeatherWidget2x2

    companion object : WeatherWidgetBuilder<WeatherWidget2x2>() {
        private val widgetClass = WeatherWidget2x2::class.java
        /**
         * Holds the two sibling sizes and excludes the 2x2 class itself.
         */
        private val widgetClasses: List<Class<*>> = listOf(
            WeatherWidget2x1::class.java,
            WeatherWidget4x1::class.java
        )
        override fun getWidgetClass(): Class<WeatherWidget2x2> = widgetClass
        override fun getWidgetClasses(): List<Class<*>> {
            return widgetClasses
        }

        /**
         * The weather entry is looked up only when a city id exists. Without a city id, or without
         * a cache hit, the title and temperature read "--".
         */
        override suspend fun buildViews(context: Context, appWidgetId: Int, userResolver: UserResolver): RemoteViews? {
            var cityId =
                WidgetsPrefModel.getInstance(context).widgetCityMap.get(appWidgetId)
            var weather =
                if (cityId == null) {
                    null
                } else {
                    getWeatherMap().get(cityId)
                }

            val views = RemoteViews(context.packageName, R.layout.weather_widget2x2)

            val providerName = "cityPick"
            // The "cityPick" intent is tagged with this widget id and serves both the root
            // container and the character image.
            var pendingIntent = genInvokeIntent(context, providerName, appWidgetId) {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            views.setOnClickPendingIntent(
                R.id.weather_2x2,
                pendingIntent
            )

            // weather.weather is the condition text shown as the title. It needs a cached entry,
            // not just a saved city.
            views.setTextViewText(
                R.id.weather_title, weather?.weather ?: "--"
            )

            // This size resolves the name through its own companion's provider, unlike the 2x1,
            // which goes through the 4x1.
            views.setTextViewText(
                R.id.city, cityId?.let { WeatherWidget2x2.getCityNameProvider().getCityName(context, it) } ?: "点击选择城市"
            )

            // The temperature is formatted with a degree-Celsius suffix, for example temp 23 shows
            // "23℃".
            views.setTextViewText(
                R.id.temperature,
                weather?.let { "${it.temp}℃" } ?: "--"
            )

            // Resource 0 stands in for a missing icon and leaves the image view empty.
            views.setImageViewResource(R.id.weather_icon, getWeatherIcon(context, weather) ?: 0)

            setCharacterImage(context, views, R.id.character_image, pendingIntent, userResolver.getCharacter())
            return views
        }

        /**
         * The dead view needs no preferences or cache, only the dead-widget binding on its
         * container.
         */
        override fun buildDeadViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.weather_widget2x2_dead)
            DeadWidgetViews.bind(context, views, R.id.weather_2x2_dead_view)
            return views
        }

    }
}
