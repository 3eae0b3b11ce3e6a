/*
 * Hosts a ScheduleController for the whole service lifetime, starting it in onCreate and stopping
 * it in onDestroy. On API 26 and up, each start request first promotes the service to the
 * foreground with a minimal notification. An intent with an action then goes to the controller,
 * and an intent without one removes that notification and returns START_NOT_STICKY. The controller
 * gets a lambda that resolves schedule ids and one that forwards commands and extras to a
 * Scheduler built on first use. Binding returns an empty LocalBinder.
 */
package com.obvinor.lib.schedule

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import com.obvinor.lib.schedule.repo.entity.Schedule
import sg.ActivityIntentFactory
import xg.ScheduleController
import yg.Scheduler
import zg.NotificationIconProvider

class ScheduleService: LifecycleService() {
    /**
     * Built on first access, which is the start() call in onCreate, so it exists before any
     * onStartCommand runs.
     */
    private val controller by lazy {
        ScheduleController(this, { Schedule.factory.resolveId(it) }) { command, extras -> scheduler.execute(command, extras) }
    }
    @Volatile private var schedulerInstance: Scheduler? = null
    // Created on first use from the application context
    private val scheduler get() = schedulerInstance ?: buildScheduler()

    private fun buildScheduler() = Scheduler(applicationContext).apply { schedulerInstance = this }


    @TargetApi(Build.VERSION_CODES.O)
    private fun showForegroundNotification() {
        val channelId = applicationContext.packageName
        val channelName = applicationContext.packageName
        // The channel id and its visible name are both the package name, so every call registers
        // the same single channel.
        val notificationChannel = NotificationChannel(channelId, channelName, 0)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.createNotificationChannel(notificationChannel)
        val builder = NotificationCompat.Builder(applicationContext, channelId)
        val activityIntent = ActivityIntentFactory.launchIntentProvider()(this)
        // FLAG_IMMUTABLE is added only on API 23 and up, where that flag exists.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val activityPendingIntent = PendingIntent.getActivity(this, 0, activityIntent, flags)
        builder.setContentIntent(activityPendingIntent)
        builder.setSmallIcon(NotificationIconProvider.getSmallIcon(this))
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        // Must follow a startForegroundService call promptly, which is how AlarmReceiver starts
        // this service for fire commands on API 26 and up.
        startForeground(NOTIFICATION_ID, builder.build())
    }


    override fun onBind(intent: Intent): IBinder? {
        // The LifecycleService call is kept so its lifecycle sees the bind, but its result is
        // replaced by a LocalBinder, which exposes no methods.
        super.onBind(intent)
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        controller.start()
    }

    override fun onDestroy() {
        controller.stop()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Runs before the action check, so even an intent that is about to be rejected has put the
        // service in the foreground first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification()
        }
        // Covers a null intent and an intent with no action: the notification is removed and the
        // system is told not to restart the service.
        intent?.action ?: run{
            stopForeground(true)
            return Service.START_NOT_STICKY
        }
        // The controller picks the start mode returned, and it gets a callback that removes the
        // foreground notification.
        return controller.handleCommand(intent){
            stopForeground(true)
        }
    }

    class LocalBinder : Binder()


    companion object {
        const val NOTIFICATION_ID = 90000

    }
}
