package notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import com.obvinor.lib.megami.R

/**
 * The progress notification of a transfer worker, one per worker (keyed by the work id), on the
 * "downloader" channel.
 */
object NotificationHelper {

    const val CHANNEL_ID = "downloader"
    private const val MAX_PROGRESS = 100

    fun notificationId(worker: ListenableWorker): Int = worker.id.hashCode()

    /** Shows [text] and [progress] (0..100) on the worker's notification. */
    @SuppressLint("MissingPermission")
    fun updateNotification(worker: ListenableWorker, builder: NotificationCompat.Builder, text: String?, progress: Int) {
        val context = worker.applicationContext
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.downloader_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        builder.setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(MAX_PROGRESS, progress, false)
        manager.notify(notificationId(worker), builder.build())
    }

    fun updateProgress(worker: ListenableWorker, builder: NotificationCompat.Builder, text: String?, progress: Int) =
        updateNotification(worker, builder, text, progress)

    fun showProgress(worker: ListenableWorker, builder: NotificationCompat.Builder, text: String?, progress: Int) =
        updateNotification(worker, builder, text, progress)

    /** Removes the worker's notification. */
    fun cancelNotification(worker: ListenableWorker) {
        NotificationManagerCompat.from(worker.applicationContext).cancel(notificationId(worker))
    }

    fun cancel(worker: ListenableWorker) = cancelNotification(worker)

    fun complete(worker: ListenableWorker) = cancelNotification(worker)
}
