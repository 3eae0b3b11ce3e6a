package actions

import config.ScheduleConfig

/**
 * The actions the schedule service answers; [com.obvinor.feature.schedule.alarm.AlarmReceiver]
 * turns its broadcasts into these.
 */
class AlarmServiceActions {
    companion object {
        private fun action(name: String) = ScheduleConfig.applicationId() + ".schedule.service." + name

        fun rescheduleAction(): String = action("RESCHEDULE")
        fun preFireAction(): String = action("PRE_FIRE")
        fun fireAction(): String = action("FIRE")
        fun snoozeAction(): String = action("SNOOZE")
        fun skipAction(): String = action("SKIP")
        fun cancelAction(): String = action("CANCEL")
        fun dismissAction(): String = action("DISMISS")
    }
}
