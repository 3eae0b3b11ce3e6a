/*
 * Builds the RemoteViews for the 2x1 weather widget from the city saved for each widget id and the
 * cached weather for that city. The provider class names its own companion as its widget type, and
 * the companion, as a WeatherWidgetBuilder, supplies the widget class, the other weather sizes,
 * the live view and the dead view. buildViews reads the city id, looks up the weather, then fills
 * the city, temperature, icon and character image. One city-pick intent is attached to the
 * clickable parts.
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

class WeatherWidget2x1: BaseWidgetProvider() {

    /**
     * The companion object below doubles as this widget's handler, so the class and its builder
     * share one instance.
     */
    override val widgetType: ObvinorWidgetService.WidgetHandler<*> = WeatherWidget2x1

    companion object : WeatherWidgetBuilder<WeatherWidget2x1>() {
        private val widgetClass = WeatherWidget2x1::class.java
        /**
         * Lists only the other two weather sizes, never this one; the 2x2 and 4x1 companions list
         * their siblings the same way.
         */
        private val widgetClasses: List<Class<*>> = listOf(
            WeatherWidget4x1::class.java,
            WeatherWidget2x2::class.java
        )
        override fun getWidgetClass(): Class<WeatherWidget2x1> = widgetClass
        override fun getWidgetClasses(): List<Class<*>> {
            return widgetClasses
        }

        /**
         * Weather is null both when the widget has no saved city and when the cache has no entry
         * for that city. In either case each weather field falls back to "--".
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

            val views = RemoteViews(context.packageName, R.layout.weather_widget2x1)

            val providerName = "cityPick"
            // The intent carries the widget id, so the city picker knows which widget to assign a
            // city to.
            var pendingIntent = genInvokeIntent(context, providerName, appWidgetId) {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            views.setOnClickPendingIntent(
                R.id.weather_small,
                pendingIntent
            )

            // The city name comes from the 4x1 companion's provider. For example, a widget with no
            // entry in widgetCityMap shows the pick-city prompt.
            views.setTextViewText(
                R.id.city, cityId?.let { WeatherWidget4x1.getCityNameProvider().getCityName(context, it) } ?: "点击选择城市"
            )

            views.setTextViewText(
                R.id.temperature,
                weather?.let { "${it.temp}℃" } ?: "--"
            )

            // A null icon becomes resource 0, which leaves the image view without a drawable.
            views.setImageViewResource(R.id.weather_icon, getWeatherIcon(context, weather) ?: 0)

            // The character image gets the same pending intent, so tapping it also opens the city
            // pick.
            setCharacterImage(context, views, R.id.character_image, pendingIntent, userResolver.getCharacter())
            return views
        }

        /**
         * The dead layout binds only the shared dead-widget view and reads no city or weather
         * data.
         */
        override fun buildDeadViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.weather_widget2x1_dead)
            DeadWidgetViews.bind(context, views, R.id.weather_small_dead_view)
            return views
        }

    }
}
