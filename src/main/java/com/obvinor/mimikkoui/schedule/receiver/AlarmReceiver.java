package com.obvinor.mimikkoui.schedule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.ScreenHelper;
import com.obvinor.mimikkoui.schedule.activity.WindowScreenActivity;

/**
 * Receives a v1 schedule's alarm ({@link AlarmScheduler#ACTION_START_ALARM}): a schedule that is
 * still switched on wakes the screen and opens {@link WindowScreenActivity} with its text,
 * vibrating when its alarm type asks so; a repeating one gets its next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AlarmScheduler.ACTION_START_ALARM.equals(intent.getAction())) {
            return;
        }
        int scheduleId = intent.getIntExtra(AlarmScheduler.EXTRA_SCHEDULE_ID, -1);
        Schedule schedule = Schedule.findById(Schedule.class, scheduleId);
        if (schedule == null || !schedule.isopen()) {
            return;
        }
        if (schedule.getWeekRepeat() != -1) {
            new AlarmScheduler().scheduleAlarm(context, schedule);
        }
        ScreenHelper.acquire(context);
        if ("alarm_vibrate".equals(schedule.getAlarmType())) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 800, 400, 800}, -1);
            }
        }
        Intent screen = new Intent(context, WindowScreenActivity.class);
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screen.putExtra("ScheduleiD", scheduleId);
        screen.putExtra("doc", schedule.getTypeName());
        context.startActivity(screen);
    }
}
