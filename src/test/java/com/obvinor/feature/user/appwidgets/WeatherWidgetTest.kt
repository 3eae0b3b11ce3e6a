package com.obvinor.feature.user.appwidgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.model.WidgetsPrefModel
import com.obvinor.lib.tools.service.ObvinorWidgetService
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeatherWidgetTest {
    @get:Rule
    val weatherServer = AccountServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private var service: ServiceController<ObvinorWidgetService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        WidgetsPrefModel.getInstance(context).editWidgetCityMap { clear() }
    }

    /** The widget's update goes to the service; its views are read once [done] holds. */
    private fun update(
        widgetClass: Class<out AppWidgetProvider>, city: String?, done: (Int) -> Boolean
    ): Int {
        val id = 41
        widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = ComponentName(context, widgetClass) })
        city?.let { WidgetsPrefModel.getInstance(context).editWidgetCityMap { put(id, it) } }
        shadowOf(context).clearStartedServices()
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, widgetClass))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        ShadowLooper.idleMainLooper()
        // every widget receiver hears the update; the service request of this widget is taken
        val component = ComponentName(context, widgetClass)
        val request = generateSequence { shadowOf(context).nextStartedService }
            .first { it.getParcelableExtra<ComponentName>("component_name") == component }
        service = Robolectric.buildService(ObvinorWidgetService::class.java, request).create().startCommand(0, 1)
        weatherServer.await { done(id) }
        return id
    }

    private fun text(id: Int, viewId: Int) =
        widgets.getViewFor(id)?.findViewById<TextView>(viewId)?.text?.toString()

    @Test
    fun updateDrawsTheWeatherOfThePickedCity() {
        weatherServer.server.enqueue(MockResponse().setBody(
            """{"city":"北京市","temp":"21","weather":"晴","imgTag":"sunny"}"""))
        val id = update(WeatherWidget2x2::class.java, "北京市") { text(it, R.id.temperature) == "21℃" }
        assertEquals("/client/weather?city=%E5%8C%97%E4%BA%AC%E5%B8%82", weatherServer.server.takeRequest(1, TimeUnit.SECONDS)?.path)
        assertEquals("21℃", text(id, R.id.temperature))
        assertEquals("晴", text(id, R.id.weather_title))
        assertEquals("北京", text(id, R.id.city))
        val icon = widgets.getViewFor(id)?.findViewById<ImageView>(R.id.weather_icon)?.drawable
        assertEquals(R.drawable.weather_ic_sunny, icon?.let { shadowOf(it).createdFromResId })
    }

    @Test
    fun aWidgetWithNoCityAsksForOneAndFetchesNothing() {
        val id = update(WeatherWidget2x1::class.java, null) { text(it, R.id.city) == "点击选择城市" }
        assertEquals("--", text(id, R.id.temperature))
        assertEquals(0, weatherServer.server.requestCount)
    }
}
