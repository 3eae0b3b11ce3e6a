package def;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.strucs.AlarmBundle;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

import java.io.File;

/**
 * Rings a schedule's alarm the way its ring type says, and shows the tip of the schedules that
 * have no alarm screen.
 */
public class ScheduleDateUtils {

    private ScheduleDateUtils() {
    }

    /**
     * SERVANT: the servant says the schedule's action (nothing when no servant is set up);
     * CUSTOM: the picked file, or the alarm ringtone when the file is gone; DEFAULT: the alarm
     * ringtone; VIBRATE: no sound.
     */
    public static void startRing(Context context, boolean servantEnabled, AlarmBundle bundle) {
        RingType ringType = bundle.getRingType() == null ? RingType.SERVANT : bundle.getRingType();
        switch (ringType) {
            case SERVANT:
                if (servantEnabled) {
                    ServantVoicePlayer.doOrder(context, bundle.getType().getAction(), AudioManager.STREAM_ALARM, true);
                }
                break;
            case CUSTOM:
                String audio = bundle.getCustomAudio();
                if (!TextUtils.isEmpty(audio) && new File(audio).exists()) {
                    ServantVoicePlayer.playAlarmSound(context, Uri.fromFile(new File(audio)));
                } else {
                    playDefault(context);
                }
                break;
            case DEFAULT:
                playDefault(context);
                break;
            default:
                break;
        }
    }

    private static void playDefault(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri != null) {
            ServantVoicePlayer.playAlarmSound(context, uri);
        }
    }

    /**
     * The schedule's text as a tip; with a servant set up, the servant also says its action.
     */
    public static void showAlarmTip(Context context, String servant, AlarmBundle bundle) {
        if (servant != null) {
            ServantVoicePlayer.doOrder(context, bundle.getType().getAction(), AudioManager.STREAM_NOTIFICATION, true);
        }
        String doc = TextUtils.isEmpty(bundle.getDoc()) ? context.getString(bundle.getType().getLabelResId()) : bundle.getDoc();
        Toast.makeText(context, doc, Toast.LENGTH_LONG).show();
    }

    /**
     * The schedule's repeat days as the v2 schedule list shows them: 每天, 工作日, its days
     * (周一 周三), or 单次 when it rings once.
     */
    public static String getRepeatDescription(ScheduleEntity schedule) {
        int week = schedule.getRepeatWeek();
        if (week == ScheduleUtils.WEEKDAY_EVERY_DAY) return "每天";
        if (week == ScheduleUtils.WEEKDAY_WORK_DAY) return "工作日";
        if (week == ScheduleUtils.WEEKDAY_NONE_REPEAT) return "单次";
        StringBuilder days = new StringBuilder();
        for (ScheduleUtils.WeekDay day : ScheduleUtils.WeekDay.values()) {
            if (ScheduleUtils.getStatus(week, day)) {
                days.append(days.length() == 0 ? "周" : " 周").append("日一二三四五六".charAt(day.ordinal()));
            }
        }
        return days.toString();
    }
}
