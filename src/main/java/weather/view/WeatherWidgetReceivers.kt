package weather.view

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ListenableWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherLargeWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherMediumWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherSmallWidgetWorker
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherWidgetWorker
import com.obvinor.app.lib.widget.ObvinorAppWidgetWorker

/**
 * A weather widget's receiver: each update (also the hourly one) queues the widget's [worker],
 * which fetches the weather of its city into its state.
 */
abstract class WeatherReceiver(private val worker: Class<out ListenableWorker>) : GlanceAppWidgetReceiver() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ObvinorAppWidgetWorker.enqueueWidgetWorker(context, worker, appWidgetIds, isOneTimeWork = true)
    }
}

/**
 * The receivers that host the weather widgets on the home screen (declared in the manifest with
 * their appwidget-provider info): 1x1, 2x1, 2x2 and 4x1.
 */
class WeatherMiniWidgetReceiver : WeatherReceiver(WeatherWidgetWorker::class.java) {
    override val glanceAppWidget: GlanceAppWidget = WeatherWidget()
}

class WeatherSmallWidgetReceiver : WeatherReceiver(WeatherSmallWidgetWorker::class.java) {
    override val glanceAppWidget: GlanceAppWidget = WeatherSmallWidget()
}

class WeatherMediumWidgetReceiver : WeatherReceiver(WeatherMediumWidgetWorker::class.java) {
    override val glanceAppWidget: GlanceAppWidget = WeatherMediumWidget()
}

class WeatherLargeWidgetReceiver : WeatherReceiver(WeatherLargeWidgetWorker::class.java) {
    override val glanceAppWidget: GlanceAppWidget = WeatherLargeWidget()
}
