package widget

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import stats.StatsHelper

/**
 * The tap on a character widget: signed in it opens [pendingIntent]; signed out it opens the app,
 * as the sign-in widget's login prompt does.
 */
fun setCharacterClick(
    context: Context,
    views: RemoteViews,
    viewId: Int,
    pendingIntent: PendingIntent,
    isLoggedIn: Boolean
) {
    val click = if (isLoggedIn) pendingIntent else PendingIntent.getActivity(
        context, 0, StatsHelper.createLaunchIntent(),
        PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
    )
    views.setOnClickPendingIntent(viewId, click)
}
