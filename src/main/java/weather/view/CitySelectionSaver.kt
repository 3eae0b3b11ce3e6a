/*
 * Saves a picked city into one widget's Glance state, queues refresh work for that widget, then
 * closes the activity with a success result. run suspends through three steps in order. It maps
 * the platform widget id to a GlanceId and rewrites the state stored through WeatherCacheLoader.
 * Only after that write returns does it enqueue the four weather workers and finish the activity.
 */
package weather.view

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import city.CitySelection
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherLargeWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherMediumWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherSmallWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherWidgetWorker
import com.obvinor.app.lib.widget.ObvinorAppWidgetWorker

internal class CitySelectionSaver(
    private val activity: ComponentActivity,
    private val appWidgetId: Int,
    private val intent: Intent,
    private val city: CitySelection
) {
    suspend fun run() { // Send to proto data store
        val glanceId = GlanceAppWidgetManager(activity)
            .getGlanceIdBy(appWidgetId)
        // WeatherCacheLoader is also the stateDefinition of WeatherSmallWidget, so that widget's
        // currentState sees the state that city.applyTo changes here.
        updateAppWidgetState(
            context = activity,
            definition = WeatherCacheLoader,
            glanceId = glanceId,
            updateState = { state -> city.applyTo(state) }
        )
        // Each of the four calls passes only this widget's id and asks for one-time work, so just
        // this widget is refreshed, once per worker class.
        ObvinorAppWidgetWorker.run {
            enqueueWidgetWorker(
                context = activity,
                workerClass = WeatherWidgetWorker::class.java,
                appWidgetIds = intArrayOf(appWidgetId),
                isOneTimeWork = true
            )
            enqueueWidgetWorker(
                context = activity,
                workerClass = WeatherSmallWidgetWorker::class.java,
                appWidgetIds = intArrayOf(appWidgetId),
                isOneTimeWork = true
            )
            enqueueWidgetWorker(
                context = activity,
                workerClass = WeatherMediumWidgetWorker::class.java,
                appWidgetIds = intArrayOf(appWidgetId),
                isOneTimeWork = true
            )
            enqueueWidgetWorker(
                context = activity,
                workerClass = WeatherLargeWidgetWorker::class.java,
                appWidgetIds = intArrayOf(appWidgetId),
                isOneTimeWork = true
            )
        }
        // The received intent is handed back unchanged with RESULT_OK, after the state write and
        // all enqueue calls have returned.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
