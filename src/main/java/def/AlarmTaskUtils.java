package def;

import android.app.NotificationManager;
import android.content.Context;

import com.obvinor.common.App;
import com.obvinor.common.utils.SystemAlarmUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

/**
 * Ends a ringing alarm: its sound, its vibration and its notification.
 */
public class AlarmTaskUtils {

    public static final int ALARM_NOTIFICATION_ID = 0x5c4ed;

    private AlarmTaskUtils() {
    }

    public static void stopAlarm() {
        ServantVoicePlayer.stopPlaySound(App.getContext());
        SystemAlarmUtils.stopVibrate();
    }

    public static void cancelAlarmNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(ALARM_NOTIFICATION_ID);
        }
    }
}
