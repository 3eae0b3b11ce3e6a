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

    open fun onWidgetDead(context: Context) {
    }
}
