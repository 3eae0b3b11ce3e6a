package qe

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlin.math.roundToInt

/**
 * Gives screens the megami look: the picked theme colour on the status bar and on titles.
 */
object ActivityHelper {

    fun applyTheme(activity: Activity) {
        activity.window?.statusBarColor = ColorPreference.resolveColor(activity)
    }

    fun setup(activity: Activity) = applyTheme(activity)

    fun setUp(activity: Activity) = applyTheme(activity)

    fun setupActivity(activity: Activity) = applyTheme(activity)

    fun attach(activity: Activity) = applyTheme(activity)

    fun prepare(activity: Activity) = applyTheme(activity)

    /** Applies the theme to every screen of [application] as it is created. */
    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = applyTheme(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** [color] with its alpha scaled by [factor]. */
    fun adjustAlpha(color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    fun applyTitleStyle(title: TextView) {
        title.setTextColor(ColorPreference.resolveColor(title.context))
    }

    /** Shows the dialog that [builder] makes, its buttons in the picked theme colour. */
    fun showDialog(builder: AlertDialog.Builder): AlertDialog = builder.show().also { dialog ->
        val color = ColorPreference.resolveColor(dialog.context)
        intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL).forEach {
            dialog.getButton(it)?.setTextColor(color)
        }
    }

    /** [dialog] with its buttons in the picked theme colour once it shows. */
    fun setupDialog(dialog: AlertDialog): AlertDialog = dialog.apply {
        setOnShowListener {
            val color = ColorPreference.resolveColor(context)
            intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL).forEach {
                getButton(it)?.setTextColor(color)
            }
        }
    }
}
