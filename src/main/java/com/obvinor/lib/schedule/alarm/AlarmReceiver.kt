/*
 * Turns broadcasts into commands for the scheduling service. System events (boot, time, timezone,
 * locale change and package replacement) become a resume command. The six package-scoped alarm
 * actions map one to one onto the controller's pre-fire, fire, snooze, skip, cancel and dismiss
 * commands. Each command travels as an explicit intent to the service class from
 * ActivityIntentFactory, carrying the schedule id. The companion builds the action strings from
 * the package name and exposes them through getters, so senders can build broadcasts this receiver
 * recognises.
 */
package com.obvinor.lib.schedule.alarm

import ah.AlarmDispatcher
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import sg.ActivityIntentFactory
import xg.ScheduleController

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Uses the application context for the intent and the start call rather than the receiver's
     * own context. The trailing lambda starts the service, with startForegroundService from API 26
     * onwards.
     */
    private fun dispatchAlarm(context: Context, action: String, scheduleId: Int) {
        val applicationContext = context.applicationContext
        val intent = Intent(applicationContext, ActivityIntentFactory.serviceClass()).apply {
            this.action = action
            putExtra(EXTRA_SCHEDULE_ID, scheduleId)
        }
        // Any exception from dispatching is caught and dropped, so a failed start leaves the
        // command unhandled with no error raised here.
        kotlin.runCatching{
            // Only the fire command requests a foreground start. For example, snooze, skip and
            // resume all pass false.
            val needForeground = action == ScheduleController.alarmCommands.fireCommand()
            AlarmDispatcher.dispatch(applicationContext, intent, needForeground) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) applicationContext.startService(intent)
                else applicationContext.startForegroundService(intent)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logs an empty string when the action is null.
        Log.d(AlarmReceiver::class.java.simpleName, intent?.action ?: "")
        if(context == null || intent == null) return
        // Falls back to 0 when the extra is absent, as it is on the system broadcasts, so resume
        // commands carry id 0.
        val scheduleId = intent.getIntExtra(EXTRA_SCHEDULE_ID, 0)
        // A null action becomes the empty string, which matches no branch and is ignored.
        when(intent.action?:""){
            // Reboot, package update, time and locale changes
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_LOCALE_CHANGED ->{
                dispatchAlarm(context, ScheduleController.alarmCommands.resumeCommand(), scheduleId)
            }
            ALARM_PRE_FIRE_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.preFireCommand(), scheduleId)
            }
            ALARM_FIRE_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.fireCommand(), scheduleId)
            }
            ALARM_SNOOZE_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.snoozeCommand(), scheduleId)
            }
            ALARM_SKIP_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.skipCommand(), scheduleId)
            }
            ALARM_CANCEL_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.cancelCommand(), scheduleId)
            }
            ALARM_DISMISS_ACTION -> {
                dispatchAlarm(context, ScheduleController.alarmCommands.dismissCommand(), scheduleId)
            }
            else->{}
        }
    }

    companion object {
        /**
         * These are val rather than const because the package name is read when the companion
         * object initializes.
         */
        private val ALARM_FIRE_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_FIRE"
        private val ALARM_PRE_FIRE_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_PRE_FIRE"
        private val ALARM_SNOOZE_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_SNOOZE"
        private val ALARM_SKIP_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_SKIP"
        private val ALARM_CANCEL_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_CANCEL"
        private val ALARM_DISMISS_ACTION = "${ActivityIntentFactory.packageName()}.action.ACTION_ALARM_DISMISS"
        /**
         * The same key is read from incoming broadcasts and written to the service intent, so the
         * id passes through unchanged.
         */
        const val EXTRA_SCHEDULE_ID = "SCHEDULE_ID"

        /**
         * The getters return the fixed strings built at initialization, and the when block in
         * onReceive compares incoming actions against them.
         */
        fun getAlarmFireAction(): String {
            return ALARM_FIRE_ACTION
        }

        fun getAlarmPreFireAction(): String {
            return ALARM_PRE_FIRE_ACTION
        }

        fun getAlarmSnoozeAction(): String {
            return ALARM_SNOOZE_ACTION
        }

        fun getAlarmSkipAction(): String {
            return ALARM_SKIP_ACTION
        }

        fun getAlarmCancelAction(): String {
            return ALARM_CANCEL_ACTION
        }

        fun getAlarmDismissAction(): String {
            return ALARM_DISMISS_ACTION
        }
    }
}
