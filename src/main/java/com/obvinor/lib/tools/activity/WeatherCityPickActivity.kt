/*
 * Lets the user pick a city for a weather home-screen widget. onCreate reads the widget id from
 * the launching intent, marks the result cancelled, then suspends on CityPicker on the main
 * thread. A usable answer is saved per widget id in WidgetsPrefModel, broadcast to the widget's
 * provider class, and returned as RESULT_OK carrying the same id.
 */
package com.obvinor.lib.tools.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvinor.feature.user.appwidgets.WeatherWidget2x1
import com.obvinor.feature.user.appwidgets.WeatherWidget2x2
import com.obvinor.feature.user.appwidgets.WeatherWidget4x1
import com.obvinor.lib.tools.model.WidgetsPrefModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import picker.CityPicker
import kotlin.coroutines.CoroutineContext

/**
 * 天气组件 城市选择页面
 */
internal class WeatherCityPickActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Parent job for every coroutine launched here. It is cancelled in onDestroy, so a pending
     * pick does not resume after the activity is gone.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var appWidgetId = 0

    private val prefModel: WidgetsPrefModel by lazy { WidgetsPrefModel.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readWidgetId(intent)
        // Set before the picker runs, so backing out or finishing early reports cancellation to
        // the caller.
        setResult(Activity.RESULT_CANCELED)
        launch {
            val pickRet =
                CityPicker.pickCity(this@WeatherCityPickActivity)
            applyPickedCity(pickRet)
        }
    }


    private fun readWidgetId(widgetIntent: Intent?) {
        widgetIntent ?: return
        widgetIntent.apply {
            // 0 marks a missing id, and applyPickedCity then closes without saving.
            appWidgetId = getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        }
    }

    private fun applyPickedCity(city: String?) {
        // For example, a blank city or an id of 0 just finishes, keeping the earlier
        // RESULT_CANCELED.
        if (appWidgetId == 0 || city.isNullOrBlank()) {
            finish()
            return
        }
        prefModel.editWidgetCityMap {
            put(appWidgetId, city)
        }
        notifyCityPicked(city)
        val resultIntent = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * 通知widget获取到城市
     */
    private fun notifyCityPicked(city: String?) {
        val appWidgetProviderInfo = AppWidgetManager.getInstance(this)
            .getAppWidgetInfo(appWidgetId)
        // Missing or unknown provider info falls back to the 4x1 widget class.
        val widgetProvider = when (appWidgetProviderInfo?.provider?.className) {
            WeatherWidget2x1::class.java.name -> WeatherWidget2x1::class.java
            WeatherWidget4x1::class.java.name -> WeatherWidget4x1::class.java
            WeatherWidget2x2::class.java.name -> WeatherWidget2x2::class.java
            else -> WeatherWidget4x1::class.java
        }
        // Explicit broadcast to the chosen provider class, with the method extra set to
        // cityPicked.
        val invoke = Intent("com.obvinor.lib.tools.INVOKE_ACTION").apply {
            component = ComponentName(applicationContext, widgetProvider)
            putExtra("method", "cityPicked")
            putExtra("city", city)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("component_name", component)
        }
        sendBroadcast(invoke)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

}
