package com.obvinor.mimikkoui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.schedule.activity.WindowScreenActivity;
import com.obvinor.mimikkoui.schedule.receiver.AlarmReceiver;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

/**
 * The v1 schedule alarms on the Sugar store that the v1 launcher opens (here the test opens it):
 * a stored schedule's alarm opens the alarm screen and sets the next repeat, and the alarm
 * screen's "later" stores a hidden reminder ten minutes on and sets its alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class V1AlarmTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void openStore() {
        SugarContext.init(app);
    }

    @After
    public void closeStore() {
        SugarContext.terminate();
    }

    private static Schedule saved(int hour, int minute, int weekRepeat) {
        Schedule schedule = new Schedule();
        schedule.setStarttimehour(hour);
        schedule.setStarttimeminute(minute);
        schedule.setWeekRepeat(weekRepeat);
        schedule.setTypeName("早安");
        schedule.setActionName("morning");
        schedule.setAlarmType("alarm_vibrate");
        schedule.save();
        return schedule;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmOpensAlarmScreenAndSetsNextRepeat() {
        Schedule schedule = saved(7, 30, 0x1111111);
        Intent alarm = new Intent(app, AlarmReceiver.class)
                .setAction(AlarmScheduler.ACTION_START_ALARM)
                .putExtra(AlarmScheduler.EXTRA_SCHEDULE_ID, schedule.getId().intValue());
        app.sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(WindowScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("早安", screen.getStringExtra("doc"));
        assertEquals(schedule.getId().intValue(), screen.getIntExtra("ScheduleiD", -1));

        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertNotNull(next);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void switchedOffScheduleRaisesNoAlarm() {
        Schedule schedule = saved(7, 30, 0x1111111);
        schedule.setIsopen(false);
        schedule.save();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class)
                .setAction(AlarmScheduler.ACTION_START_ALARM)
                .putExtra(AlarmScheduler.EXTRA_SCHEDULE_ID, schedule.getId().intValue()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void laterStoresHiddenReminderTenMinutesOnAndSetsItsAlarm() {
        Schedule schedule = saved(8, 55, 0x1111111);
        Intent start = new Intent(app, WindowScreenActivity.class)
                .putExtra("ScheduleiD", schedule.getId().intValue()).putExtra("doc", "早安");
        WindowScreenActivity screen = Robolectric.buildActivity(WindowScreenActivity.class, start).setup().get();
        assertEquals("早安", ((TextView) screen.findViewById(R.id.doc)).getText().toString());

        screen.findViewById(R.id.sure).performClick();
        List<Schedule> reminders = Schedule.find(Schedule.class, "alarm_type = ?", "notifity");
        assertEquals(1, reminders.size());
        Schedule reminder = reminders.get(0);
        assertEquals(9, reminder.getStarttimehour());
        assertEquals(5, reminder.getStarttimeminute());
        assertFalse(reminder.isVisual());
        assertTrue(screen.isFinishing());
        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertNotNull(next);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
    }

    @Test
    public void oneOffInThePastGetsNoAlarm() {
        Schedule schedule = saved(7, 30, -1);
        schedule.setDate("2000-01-01");
        schedule.save();
        assertFalse(new AlarmScheduler().scheduleAlarm(app, schedule));
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
