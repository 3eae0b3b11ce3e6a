package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.obvinor.lib.tools.service.ObvinorWidgetService

/**
 * An app widget whose views one [ObvinorWidgetService.WidgetUpdater] refreshes and builds (the
 * character sizes); where the service can't run, the updater's dead views are shown.
 */
abstract class BaseWidget : BaseWidgetProvider() {

    abstract val updater: ObvinorWidgetService.WidgetUpdater<*>

    override fun onWidgetDead(context: Context) {
        val views = updater.createDeadViews(context)
        runCatching {
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, javaClass), views)
        }
    }
}
