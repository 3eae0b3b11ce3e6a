package com.obvinor.mimikkoui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.event.ScheduleChangedEvent;
import com.obvinor.mimikkoui.common.event.TimePickEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.schedule.activity.AddScheduleActivity;
import com.obvinor.mimikkoui.schedule.activity.ScheduleActivity;
import com.obvinor.mimikkoui.schedule.activity.UpdateScheduleActivity;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The v1 schedule screens on the Sugar store: the list shows the visible schedules, adding one
 * stores it and sets its alarm (once the app may keep alarms, else it asks first), editing one
 * stores its new time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class V1ScheduleScreensTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void openStore() {
        SugarContext.init(app);
    }

    @After
    public void closeStore() {
        SugarContext.terminate();
    }

    private static Schedule saved(String name, int hour, int minute, boolean visual) {
        Schedule schedule = new Schedule();
        schedule.setTypeName(name);
        schedule.setStarttimehour(hour);
        schedule.setStarttimeminute(minute);
        schedule.setWeekRepeat(0);
        schedule.setIsopen(true);
        schedule.setVisual(visual);
        schedule.setAlarmType("alarm_vibrate");
        schedule.save();
        return schedule;
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void allowAlarms(boolean allowed) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), allowed);
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void listShowsStoredVisibleSchedules() {
        saved("起床", 7, 30, true);
        saved("稍后提醒", 7, 40, false);
        ScheduleActivity screen = start(ScheduleActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.schedule_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("起床", ((TextView) row.findViewById(R.id.schedule_item_name)).getText().toString());
        assertEquals("7:30", ((TextView) row.findViewById(R.id.schedule_item_time)).getText().toString());
    }

    @Test
    public void listEmptiesWhenItsLastScheduleIsDeletedElsewhere() {
        Schedule schedule = saved("起床", 7, 30, true);
        ScheduleActivity screen = start(ScheduleActivity.class, new Intent());
        schedule.delete();
        LauncherApplication.from(screen).getEventBus().post(new ScheduleChangedEvent(0));
        ListView list = screen.findViewById(R.id.schedule_list);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Picks the first type (good morning, 7:00) as a one-off today and saves it. */
    private AddScheduleActivity addMorning() {
        AddScheduleActivity screen = start(AddScheduleActivity.class, new Intent());
        GridView grid = screen.findViewById(R.id.schedule_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        screen.findViewById(R.id.schedule_type_single).performClick();
        screen.findViewById(R.id.schedule_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void addingStoresScheduleAndSetsItsAlarm() {
        allowAlarms(true);
        AddScheduleActivity screen = addMorning();
        List<Schedule> all = Schedule.listAll(Schedule.class);
        assertEquals(1, all.size());
        assertEquals("起床", all.get(0).getTypeName());
        assertEquals(7, all.get(0).getStarttimehour());
        assertNotNull(shadowOf(alarms()).peekNextScheduledAlarm());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addingWithoutBatteryExemptionAsksFirstAndStoresNothing() {
        allowAlarms(false);
        AddScheduleActivity screen = addMorning();
        assertEquals(0, Schedule.count(Schedule.class));
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void editingStoresNewTimeAndSetsAlarm() {
        Schedule schedule = saved("起床", 7, 5, true);
        UpdateScheduleActivity screen = start(UpdateScheduleActivity.class,
                new Intent().putExtra("schedule", schedule.getId().intValue()));
        assertEquals("7:05", ((TextView) screen.findViewById(R.id.schedule_time_text)).getText().toString());
        LauncherApplication.from(screen).getEventBus().post(new TimePickEvent("8:30"));
        screen.findViewById(R.id.schedule_save).performClick();
        Schedule stored = Schedule.findById(Schedule.class, schedule.getId());
        assertEquals(8, stored.getStarttimehour());
        assertEquals(30, stored.getStarttimeminute());
        assertNotNull(shadowOf(alarms()).peekNextScheduledAlarm());
        assertTrue(screen.isFinishing());
    }
}
