package scheduler

import actions.AlarmServiceActions
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import calculator.ScheduleCalculator
import com.obvinor.feature.schedule.ScheduleActivity
import com.obvinor.feature.schedule.ScheduleAlarmActivity
import com.obvinor.feature.schedule.alarm.AlarmReceiver
import com.obvinor.feature.schedule.repo.entity.Schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import service.ScheduleService

/**
 * Runs the schedule service's commands: keeps one exact alarm set through [AlarmManager] for the
 * schedule that rings next, and on a firing alarm hands the schedule's command on, shows the
 * alarm screen and a notification.
 */
class ScheduleEngine(
    private val context: Context,
    private val iconResProvider: (Int) -> Int,
    private val commandDispatcher: (String, Int) -> Unit,
) {
    private var scope: CoroutineScope? = null

    private val store get() = ScheduleService.getInstance(context)

    fun start() {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    fun stop() {
        scope?.cancel()
        scope = null
    }

    /**
     * Runs the command that [intent] names in the background and calls [onDone] once it is done.
     */
    fun handleCommand(intent: Intent, onDone: () -> Unit): Int {
        val action = intent.action
        val id = intent.getIntExtra(AlarmReceiver.SCHEDULE_ID, 0)
        val runScope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scope = it }
        runScope.launch {
            try {
                run(action, id)
            } finally {
                onDone()
            }
        }
        return Service.START_NOT_STICKY
    }

    suspend fun run(action: String?, id: Int) {
        when (action) {
            AlarmServiceActions.fireAction() -> fire(id)
            AlarmServiceActions.snoozeAction() -> change(id) {
                it.snoozingTime = System.currentTimeMillis() + SNOOZE_MS - it.fireTime
            }
            AlarmServiceActions.dismissAction(), AlarmServiceActions.skipAction() -> change(id) {
                it.snoozingTime = 0
                if (!it.repeat) it.enabled = false
            }
            AlarmServiceActions.cancelAction() -> change(id) {
                it.snoozingTime = 0
                it.enabled = false
            }
        }
        reschedule()
    }

    private suspend fun change(id: Int, block: (Schedule) -> Unit) {
        val schedule = store.get(id) ?: return
        block(schedule)
        store.dao.update(schedule)
        notificationManager().cancel(id)
    }

    private suspend fun fire(id: Int) {
        val schedule = store.get(id)?.takeIf { it.enabled } ?: return
        if (schedule.ringType == Schedule.RING_TYPE_AIBO) {
            commandDispatcher(schedule.ring, id)
        }
        context.startActivity(
            Intent(context, ScheduleAlarmActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ScheduleAlarmActivity.ARGS_ALARM, schedule)
        )
        showNotification(schedule)
    }

    /**
     * Sets the alarm for the enabled schedule that rings first after now and marks it as the next
     * one; with none left, the alarm is cancelled.
     */
    suspend fun reschedule() {
        val now = System.currentTimeMillis()
        val schedules = store.enabledSchedules()
        val next = schedules
            .map { it to ScheduleCalculator.calculateRingTime(it, now) }
            .filter { it.second > now }
            .minByOrNull { it.second }
        val changed = schedules.filter { it.isNext != (it === next?.first) }
        changed.forEach { it.isNext = !it.isNext }
        if (changed.isNotEmpty()) store.dao.update(*changed.toTypedArray())

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (next == null) {
            alarmManager.cancel(firePendingIntent(0))
        } else {
            val (schedule, time) = next
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, firePendingIntent(schedule.id ?: 0))
        }
        context.sendBroadcast(Intent(ScheduleActivity.ACTION_SCHEDULE_CHANGED).setPackage(context.packageName))
    }

    private fun firePendingIntent(id: Int): PendingIntent = PendingIntent.getBroadcast(
        context,
        REQUEST_FIRE,
        Intent(context, AlarmReceiver::class.java)
            .setAction(AlarmReceiver.fireAction)
            .putExtra(AlarmReceiver.SCHEDULE_ID, id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    private fun notificationManager() = NotificationManagerCompat.from(context)

    private fun showNotification(schedule: Schedule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val id = schedule.id ?: 0
        val open = PendingIntent.getActivity(
            context, id,
            Intent(context, ScheduleAlarmActivity::class.java).putExtra(ScheduleAlarmActivity.ARGS_ALARM, schedule),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val dismiss = PendingIntent.getBroadcast(
            context, id,
            Intent(context, AlarmReceiver::class.java)
                .setAction(AlarmReceiver.dismissAction)
                .putExtra(AlarmReceiver.SCHEDULE_ID, id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconResProvider(schedule.type))
            .setContentTitle(schedule.getTitle(context))
            .setContentText(schedule.doc)
            .setContentIntent(open)
            .setDeleteIntent(dismiss)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .build()
        runCatching { notificationManager().notify(id, notification) }
    }

    companion object {
        const val SNOOZE_MS = 5L * 60_000L
        private const val REQUEST_FIRE = 1
        private const val CHANNEL_ID = "schedule_alarm"
    }
}
