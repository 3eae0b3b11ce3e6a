package app.schedule.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util2.ActionNames
import com.obvinor.app.lib.schedule.ui.ScheduleAlarmActivity

/**
 * Closes the alarm screen once the schedule service reports its alarm snoozed, skipped, canceled
 * or dismissed. It lives on the application context, where the screen registers it.
 */
class AlarmReceiver(val activity: ScheduleAlarmActivity) : BroadcastReceiver() {

    val context: Context
        get() = activity.applicationContext

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id reads as 0, and id 0 closes the screen whatever schedule it shows.
        val scheduleId = intent.getIntExtra(ActionNames.EXTRA_SCHEDULE_ID, 0)
        if (scheduleId == 0 || scheduleId == activity.schedule?.scheduleId?.toInt()) {
            activity.snoozed = true
            activity.finish()
        }
    }
}
