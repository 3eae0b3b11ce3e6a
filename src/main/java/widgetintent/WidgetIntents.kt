package widgetintent

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Intents a widget's tap starts. */
object WidgetIntents {
    /** Opens [component] in a task of its own, as a tap on a home-screen widget must. */
    fun launchIntent(context: Context, component: ComponentName): Intent =
        Intent(Intent.ACTION_MAIN)
            .setComponent(component)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
