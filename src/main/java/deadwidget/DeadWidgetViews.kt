package deadwidget

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import stats.StatsHelper
import widget.PendingIntentFlags

/** A widget's dead views (its service could not run): a tap opens the app. */
object DeadWidgetViews {
    fun bind(context: Context, views: RemoteViews, viewId: Int) {
        views.setOnClickPendingIntent(
            viewId, PendingIntent.getActivity(
                context, 0, StatsHelper.createLaunchIntent(),
                PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        )
    }
}
