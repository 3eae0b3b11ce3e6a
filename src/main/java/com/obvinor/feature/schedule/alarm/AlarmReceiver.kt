/*
 * Turns system and app alarm broadcasts into service starts that carry the matching
 * AlarmServiceActions action and the schedule id. Time, time zone, locale, boot and
 * package-replaced broadcasts all become a reschedule request. The six app actions map one to one
 * to their service actions, and any other action is ignored. ScheduleConfig supplies both the
 * service class and the way the service is started.
 */
package com.obvinor.feature.schedule.alarm

import actions.AlarmServiceActions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import config.ScheduleConfig

class AlarmReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    Log.d(AlarmReceiver::class.java.simpleName, intent?.action ?: "")
    // With a null context or intent, only the log line runs.
    context?.let {receiver->
      intent?.let {
        // A missing extra gives id 0, which is still forwarded, as happens for system broadcasts
        // that carry no id.
        val id=it.getIntExtra(SCHEDULE_ID,0)
        when (it.action?:""){
          android.content.Intent.ACTION_TIME_CHANGED,
          android.content.Intent.ACTION_TIMEZONE_CHANGED,
          android.content.Intent.ACTION_LOCALE_CHANGED,
          android.content.Intent.ACTION_BOOT_COMPLETED,
          android.content.Intent.ACTION_MY_PACKAGE_REPLACED-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.rescheduleAction(),id)
          AlarmReceiver.preFireAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.preFireAction(),id)
          AlarmReceiver.fireAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.fireAction(),id)
          AlarmReceiver.snoozeAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.snoozeAction(),id)
          AlarmReceiver.skipAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.skipAction(),id)
          AlarmReceiver.cancelAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.cancelAction(),id)
          AlarmReceiver.dismissAction-> sendAlarmIntent(receiver,AlarmServiceActions.Companion.dismissAction(),id)
        }
      }
    }

  }

  fun sendAlarmIntent(receiver: Context,action : String,scheduleId:Int) {
    val service = Intent(
      receiver.applicationContext,
      ScheduleConfig.alarmServiceClass()
    )
      .setAction(action)
      .putExtra(SCHEDULE_ID,scheduleId)
    val context = receiver.applicationContext
    // Only the fire action is marked high frequency. The lambda is the start path handed to the
    // starter, and it uses startForegroundService from API 26 on. runCatching discards any
    // exception thrown while starting.
    runCatching { ScheduleConfig.serviceStarter(context)
      .start(service,isHighFreq = action== AlarmServiceActions.Companion.fireAction()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
          context.startForegroundService(service)
        else
          context.startService(service)
      }
    }
  }

  companion object{
    const val SCHEDULE_ID = "SCHEDULE_ID"
    /**
     * Each action string is the application id plus a suffix, built once when the companion is
     * first used.
     */
    val fireAction = ScheduleConfig.applicationId() + ".action.ACTION_ALARM_FIRE"
    val preFireAction = ScheduleConfig.applicationId() + ".action.ACTION_ALARM_PRE_FIRE"
    val snoozeAction = ScheduleConfig.applicationId() + ".action.ACTION_ALARM_SNOOZE"
    val skipAction=ScheduleConfig.applicationId() + ".action.ACTION_ALARM_SKIP"
    val cancelAction=ScheduleConfig.applicationId() + ".action.ACTION_ALARM_CANCEL"
    val dismissAction=ScheduleConfig.applicationId() + ".action.ACTION_ALARM_DISMISS"
  }
}
