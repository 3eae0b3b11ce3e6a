package widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obvinor.lib.tools.service.ObvinorWidgetService

/**
 * App widget whose views are built by [ObvinorWidgetService]: an update asks the service to refresh
 * the updated ids. Where the service can't be started (background start refused), the widget shows
 * its dead views through [onWidgetDead].
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val intent = Intent(context, ObvinorWidgetService::class.java)
            .setAction("com.obvinor.mp.lib.tools.REFRESH_ACTION")
            .putExtra("component_name", ComponentName(context, javaClass))
            .putExtra("widget_ids", appWidgetIds)
        runCatching { context.startService(intent) }
            .onFailure { onWidgetDead(context) }
    }

    /** The service's builder of this widget's views, for widgets built per id. */
    open val widgetType: ObvinorWidgetService.WidgetHandler<*>? = null

    /** An invoke (a tap, a picked city) goes on to the service with the widget's component. */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.obvinor.lib.tools.INVOKE_ACTION") {
            super.onReceive(context, intent)
            return
        }
        val service = Intent(intent).setClass(context, ObvinorWidgetService::class.java)
            .setAction("com.obvinor.mp.lib.tools.INVOKE_ACTION")
            .putExtra("component_name", ComponentName(context, javaClass))
        runCatching { context.startService(service) }
            .onFailure { onWidgetDead(context) }
    }

    open fun onWidgetDead(context: Context) {
        val handler = widgetType ?: return
        runCatching {
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, javaClass), handler.buildDeadViews(context))
        }
    }
}
