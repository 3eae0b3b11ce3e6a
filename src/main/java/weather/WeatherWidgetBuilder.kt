package weather

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import com.obvinor.lib.tools.activity.WeatherCityPickActivity
import com.obvinor.lib.tools.model.WidgetsPrefModel
import com.obvinor.lib.tools.service.ObvinorWidgetService
import com.obvinor.lib.weather.repo.remote.entity.Weather
import widget.BaseWidgetProvider
import widget.PendingIntentFlags
import zf.WeatherManager
import zf.WeatherRemoteRepo

/**
 * The weather widgets' builder: each widget shows the weather of the city picked for its id
 * ([WidgetsPrefModel]); the weather of each city is fetched before its widgets are built. A tap
 * opens the city picker ("cityPick"); the picker's answer ("cityPicked") fetches that city and
 * rebuilds the widget.
 */
abstract class WeatherWidgetBuilder<T : BaseWidgetProvider> : ObvinorWidgetService.WidgetHandler<T>() {

    /** One name formatter for every size: the city as the home screen shows it. */
    class CityNameProvider {
        fun getCityName(context: Context, city: String): String =
            WeatherManager().formatCityName(context, city)
    }

    private val weatherMap = HashMap<String, Weather>()

    private val cityNameProvider = CityNameProvider()

    fun getWeatherMap(): Map<String, Weather> = weatherMap

    fun getCityNameProvider(): CityNameProvider = cityNameProvider

    @DrawableRes
    fun getWeatherIcon(context: Context, weather: Weather?): Int? =
        weather?.let { WeatherManager().findWeatherItem(context, it.imgTag)?.iconRes }

    /** A tap that reaches this widget's [onInvoke] as [method], through the widget's receiver. */
    fun genInvokeIntent(
        context: Context,
        method: String,
        appWidgetId: Int,
        block: Intent.() -> Unit
    ): PendingIntent {
        val intent = Intent("com.obvinor.lib.tools.INVOKE_ACTION")
            .setComponent(ComponentName(context, getWidgetClass()))
            .putExtra("method", method)
            .apply(block)
        return PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    override suspend fun prepare(context: Context, appWidgetId: Int) {
        val city = WidgetsPrefModel.getInstance(context).widgetCityMap[appWidgetId] ?: return
        fetchWeather(context, city)
    }

    private suspend fun fetchWeather(context: Context, city: String) {
        // A failed fetch keeps the weather last fetched for the city.
        WeatherRemoteRepo().getWeather(context, city)?.let { weatherMap[city] = it }
    }

    override suspend fun onInvoke(
        context: Context,
        method: String,
        intent: Intent,
        delegate: ObvinorWidgetService.WidgetDelegate<T>
    ) {
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        when (method) {
            "cityPick" -> context.startActivity(
                Intent(context, WeatherCityPickActivity::class.java)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            "cityPicked" -> delegate.updateWidget(
                context, ComponentName(context, getWidgetClass()), appWidgetId
            )
        }
    }
}
