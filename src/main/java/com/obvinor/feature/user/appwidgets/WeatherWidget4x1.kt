/*
 * Produces the 4x1 weather widget views. It follows the same path as the other sizes: the saved
 * city for the widget id, then cached weather for that city, then text, icon and character fields
 * on the wide layout. The companion object serves as the WeatherWidgetBuilder and as the handler
 * returned by widgetType. getWidgetClasses names the 2x1 and 2x2 siblings. A separate dead layout
 * is built without any city or weather lookup.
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

class WeatherWidget4x1: BaseWidgetProvider() {

    /**
     * The companion below is also the handler object for this provider.
     */
    override val widgetType: ObvinorWidgetService.WidgetHandler<*> = WeatherWidget4x1

    companion object : WeatherWidgetBuilder<WeatherWidget4x1>() {
        private val widgetClass = WeatherWidget4x1::class.java
        /**
         * Lists the 2x1 and 2x2 classes, leaving out the 4x1 class itself.
         */
        private val widgetClasses: List<Class<*>> = listOf(
            WeatherWidget2x1::class.java,
            WeatherWidget2x2::class.java
        )
        override fun getWidgetClass(): Class<WeatherWidget4x1> = widgetClass
        override fun getWidgetClasses(): List<Class<*>> {
            return widgetClasses
        }

        /**
         * Two lookups chain here. If widgetCityMap has no entry, weather stays null without
         * touching the cache, and every weather field shows "--".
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

            val views = RemoteViews(context.packageName, R.layout.weather_widget4x1)

            val providerName = "cityPick"
            // The widget id goes both into the request and into EXTRA_APPWIDGET_ID, so the pick
            // result can be tied to this widget.
            var pendingIntent = genInvokeIntent(context, providerName, appWidgetId) {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            views.setOnClickPendingIntent(
                R.id.weather_big,
                pendingIntent
            )

            // The title shows the condition text from the cached entry, or "--" when there is
            // none.
            views.setTextViewText(
                R.id.weather_title, weather?.weather ?: "--"
            )

            // This provider is also the one the 2x1 widget uses for its city names.
            views.setTextViewText(
                R.id.city, cityId?.let { WeatherWidget4x1.getCityNameProvider().getCityName(context, it) } ?: "点击选择城市"
            )

            views.setTextViewText(
                R.id.temperature,
                weather?.let { "${it.temp}℃" } ?: "--"
            )

            // A null from getWeatherIcon maps to 0, which shows no image.
            views.setImageViewResource(R.id.weather_icon, getWeatherIcon(context, weather) ?: 0)

            // Passing the same intent makes the character image another entry point to the city
            // pick.
            setCharacterImage(context, views, R.id.character_image, pendingIntent, userResolver.getCharacter())
            return views
        }

        /**
         * The dead layout binds the shared dead-widget view on weather_big_dead_view.
         */
        override fun buildDeadViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.weather_widget4x1_dead)
            DeadWidgetViews.bind(context, views, R.id.weather_big_dead_view)
            return views
        }

    }
}
