package undead

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.obvinor.lib.megami.R
import com.obvinor.lib.undead.receiver.NotificationClickReceiver

/**
 * Keeps the app's guard services in the foreground with one quiet notification; a tap on it goes
 * to the listener given to [init].
 */
class ServiceHelper private constructor(private val clickListener: NotificationClickListener?) {

    fun getNotificationClickListener(): NotificationClickListener? = clickListener

    fun interface NotificationClickListener {
        fun onClick(context: Context, intent: Intent)
    }

    companion object {
        const val CHANNEL_ID = "undead"
        const val NOTIFICATION_ID = 0x756e64

        @Volatile
        private var instance: ServiceHelper? = null

        fun init(listener: NotificationClickListener?): ServiceHelper =
            ServiceHelper(listener).also { instance = it }

        fun getInstance(): ServiceHelper? = instance

        fun buildNotification(context: Context): Notification {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.undead_channel_name), NotificationManager.IMPORTANCE_MIN)
                )
            }
            val click = Intent(context, NotificationClickReceiver::class.java)
                .setAction(NotificationClickReceiver.CLICK_ACTION)
            val pending = PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_IMMUTABLE)
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.downloader_ic_notification)
                .setContentTitle(context.getString(R.string.undead_running))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pending)
                .build()
        }

        fun startForeground(service: Service) {
            service.startForeground(NOTIFICATION_ID, buildNotification(service))
        }
    }
}
