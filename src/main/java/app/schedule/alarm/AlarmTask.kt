package app.schedule.alarm

import com.obvinor.app.lib.schedule.ui.ScheduleAlarmActivity

/**
 * The alarm screen's two posted jobs: kind 0 marks the screen loaded, kind 1 is the timeout,
 * which snoozes the alarm.
 */
class AlarmTask(val activity: ScheduleAlarmActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.loaded = true
            else -> activity.snoozeAlarm()
        }
    }
}
