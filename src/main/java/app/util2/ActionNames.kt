package app.util2

import android.content.Context
import android.content.Intent

/**
 * The schedule's alarm actions are the package name plus a suffix such as
 * ".action.ACTION_ALARM_SNOOZE"; their intents stay inside the package and carry the schedule id.
 */
object ActionNames {
    const val EXTRA_SCHEDULE_ID = "SCHEDULE_ID"

    fun buildAction(context: Context, suffix: String): String = context.packageName + suffix

    fun buildIntent(context: Context, scheduleId: Int, suffix: String): Intent =
        Intent(buildAction(context, suffix))
            .setPackage(context.packageName)
            .putExtra(EXTRA_SCHEDULE_ID, scheduleId)
}
