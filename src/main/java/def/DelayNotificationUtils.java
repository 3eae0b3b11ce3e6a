package def;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Date;
import java.util.Locale;

/**
 * The reminder of a snoozed alarm: shown under the schedule's id, with the time it rings again;
 * tapping it clears the snooze through AlarmReceiver.
 */
public class DelayNotificationUtils {

    public static final String CHANNEL_ID = "schedule_delay";
    public static final String ACTION_DELAY_ALARM_CLEAR_NOTIFICATION = "com.obvinor.schedule.action_delay_alarm_clear_notification";

    private DelayNotificationUtils() {
    }

    public static void scheduleDelayNotification(Context context, long scheduleId, String doc, long timeMillis) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        Intent clear = new Intent(ACTION_DELAY_ALARM_CLEAR_NOTIFICATION);
        clear.setPackage(context.getPackageName());
        clear.putExtra("delay_schedule_id", scheduleId);
        clear.putExtra("delay_schedule_doc", doc);
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) scheduleId, clear,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(doc)
                .setContentText(time)
                .setWhen(timeMillis)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify((int) scheduleId, builder.build());
        SHOWN.add((int) scheduleId);
    }

    public static void cancelDelayNotification(Context context, int scheduleId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(scheduleId);
        }
        SHOWN.remove(scheduleId);
    }

    // The reminders this process has shown and not yet cleared, by schedule id.
    private static final Set<Integer> SHOWN = Collections.synchronizedSet(new HashSet<Integer>());

    /** Whether a snooze reminder of the schedule is showing. */
    public static boolean hasDelayNotification(int scheduleId) {
        return SHOWN.contains(scheduleId);
    }

    /** Takes the schedule's snooze reminder away. */
    public static void clearDelayNotification(Context context, int scheduleId) {
        cancelDelayNotification(context, scheduleId);
    }
}
