package widget

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.obvinor.lib.tools.R

/**
 * The character on a widget: the persona shown on the home screen, by name, and the widget's tap.
 * No persona art is in the build, so the image is the placeholder.
 */
fun setCharacterImage(
    context: Context,
    views: RemoteViews,
    viewId: Int,
    pendingIntent: PendingIntent,
    character: String
) {
    views.setImageViewResource(viewId, R.drawable.tools_widget_character)
    views.setContentDescription(viewId, character)
    views.setOnClickPendingIntent(viewId, pendingIntent)
}
