package com.obvinor.lib.tools.activity

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.appwidgets.WeatherWidget2x1
import com.obvinor.lib.tools.model.WidgetsPrefModel
import com.obvinor.mimikkoui.city_picker.CityPickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeatherCityPickActivityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        WidgetsPrefModel.getInstance(context).editWidgetCityMap { clear() }
    }

    private fun pick(widgetId: Int, city: String?): Activity {
        val intent = Intent(context, WeatherCityPickActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(WeatherCityPickActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CityPickerActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("picked_city", city))
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun thePickedCityIsKeptForTheWidgetAndSentToIt() {
        val id = 61
        shadowOf(AppWidgetManager.getInstance(context)).putWidgetInfo(
            id, AppWidgetProviderInfo().apply { provider = ComponentName(context, WeatherWidget2x1::class.java) })
        val activity = pick(id, "上海市")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals("上海市", WidgetsPrefModel.getInstance(context).widgetCityMap[id])
        val invoke = shadowOf(context).broadcastIntents.last()
        assertEquals(WeatherWidget2x1::class.java.name, invoke.component!!.className)
        assertEquals("cityPicked", invoke.getStringExtra("method"))
    }

    @Test
    fun noCityPickedLeavesTheWidgetUnconfigured() {
        val activity = pick(7, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(WidgetsPrefModel.getInstance(context).widgetCityMap.isEmpty())
    }
}
