package appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.obvinor.lib.tools.service.ObvinorWidgetService
import widget.BaseWidgetProvider

/**
 * An app widget whose views one [ObvinorWidgetService.WidgetProvider] builds for every id (the
 * clock sizes); where the service can't run, the provider's dead views are shown.
 */
abstract class BaseAppWidget : BaseWidgetProvider() {

    abstract val provider: ObvinorWidgetService.WidgetProvider<*>

    override fun onWidgetDead(context: Context) {
        val views = provider.createDeadViews(context) ?: return
        runCatching {
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, javaClass), views)
        }
    }
}
