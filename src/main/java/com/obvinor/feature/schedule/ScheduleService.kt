/*
 * Runs the schedule engine for the service's lifetime and forwards start commands to it. The
 * engine is created lazily on first use in onCreate, with callbacks for icon lookup by schedule
 * type and for dispatching commands through CommandRouter, and is stopped in onDestroy. On Android
 * O and later each onStartCommand first enters the foreground with a silent notification. It then
 * leaves the foreground at once for an intent without an action, or hands the intent to the
 * engine, whose callback also leaves the foreground and whose result becomes the restart mode.
 */
package com.obvinor.feature.schedule

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import com.obvinor.feature.schedule.repo.entity.Schedule
import command.CommandRouter
import scheduler.ScheduleEngine

class ScheduleService : LifecycleService() {
    /**
     * Lazy, so construction happens in onCreate, after the service has its context.
     */
    private val engine by lazy {
        ScheduleEngine(
            context = this,
            iconResProvider = { Schedule.getIconResByType(it) },
            commandDispatcher = { command, id ->
                CommandRouter.getInstance(this).dispatch(command, id)
            },
        )
    }

    class LocalBinder : Binder()

    /**
     * Each bind returns a new binder with no methods, so bound clients can only keep the service
     * alive.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        engine.start()
    }

    override fun onDestroy() {
        engine.stop()
        super.onDestroy()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun startForegroundNotification() {
        // Both the channel id and its name are the package name; creating it again with the same
        // id on later starts does not add a second channel.
        val channelId = applicationContext.packageName
        val channelName = applicationContext.packageName
        // With IMPORTANCE_NONE the channel's notifications are neither shown nor make a sound.
        val channel = NotificationChannel(
            channelId, channelName,
            android.app.NotificationManager.IMPORTANCE_NONE,
        )
        NotificationManagerCompat.from(this).createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentIntent(
                PendingIntent.getActivity(
                    this@ScheduleService,
                    0,
                    Intent(this@ScheduleService, ScheduleActivity::class.java),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // FLAG_IMMUTABLE exists only from API 23, which is why the version is
                        // checked.
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    },
                ),
            )
            setSmallIcon(R.drawable.schedule_ic_small_alarm)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()
        // The same NOTIFICATION_ID is used on every start, so repeated starts replace one
        // notification instead of adding more.
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // This runs before the action check, so the service enters the foreground on each start,
        // even one it leaves again right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification()
        }

        val action = intent?.action
        if (action == null) {
            // An intent without an action does no work: the notification is removed and the
            // service asks not to be restarted.
            stopForeground(true)
            return START_NOT_STICKY
        }

        // The engine decides the restart mode, and the lambda is how it removes the foreground
        // notification.
        return engine.handleCommand(intent) {
            stopForeground(true)
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 90000
    }
}
