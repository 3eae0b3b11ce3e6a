package com.obvinor.app.feature.lanrilia.widgets.weather

import Ra.CityWeatherRequest
import We.ClientFactory
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.WorkerParameters
import com.obvinor.app.api.lanrilia.weather.WeatherClient
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.app.lib.widget.ObvinorAppWidgetWorker
import java.io.IOException
import lanrilia.WeatherStatus
import okio.ByteString.Companion.toByteString
import weather.view.WeatherCacheLoader
import weather.view.WeatherLargeWidgetReceiver
import weather.view.WeatherMediumWidgetReceiver
import weather.view.WeatherMiniWidgetReceiver
import weather.view.WeatherSmallWidgetReceiver

/**
 * Fetches the weather of the city kept in each of its widgets' state (GetCityWeather; the request
 * and the reply carry the city and the weather as [WidgetWeather]'s fields) and writes it, or the
 * failed state when the call fails, back into that state; then redraws the widget. A worker serves
 * the widgets of [receiver] and passes over the ids of the others.
 */
abstract class WeatherWorker(
    context: Context,
    params: WorkerParameters,
    private val receiver: GlanceAppWidgetReceiver,
) : ObvinorAppWidgetWorker(context, params) {

    override suspend fun doWork(): Result {
        val widgets = AppWidgetManager.getInstance(applicationContext)
        val ids = appWidgetIds.filter { widgets.getAppWidgetInfo(it)?.provider?.className == receiver.javaClass.name }
        for (glanceId in ids.map { GlanceAppWidgetManager(applicationContext).getGlanceIdBy(it) }) {
            val city = getAppWidgetState(applicationContext, WeatherCacheLoader, glanceId).weather.city
            val weather = try {
                val reply = ClientFactory.instance().create(WeatherClient::class).GetCityWeather()
                    .execute(CityWeatherRequest(WidgetWeather(city = city).toByteArray().toByteString()))
                WidgetWeather.parseFrom(reply.unknownFields.toByteArray())
            } catch (e: IOException) {
                null
            }
            updateAppWidgetState(applicationContext, WeatherCacheLoader, glanceId) { state ->
                if (weather == null) state.copy(status = WeatherStatus.FAILED)
                else state.copy(weather = weather, status = WeatherStatus.SUCCESS)
            }
            receiver.glanceAppWidget.update(applicationContext, glanceId)
        }
        return Result.success()
    }
}

class WeatherWidgetWorker(context: Context, params: WorkerParameters) :
    WeatherWorker(context, params, WeatherMiniWidgetReceiver())

class WeatherSmallWidgetWorker(context: Context, params: WorkerParameters) :
    WeatherWorker(context, params, WeatherSmallWidgetReceiver())

class WeatherMediumWidgetWorker(context: Context, params: WorkerParameters) :
    WeatherWorker(context, params, WeatherMediumWidgetReceiver())

class WeatherLargeWidgetWorker(context: Context, params: WorkerParameters) :
    WeatherWorker(context, params, WeatherLargeWidgetReceiver())
