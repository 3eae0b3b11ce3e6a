package com.obvinor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvinor.common.App;
import com.obvinor.common.prefs.PreferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * On a time tick the minute actions always run; the hour actions run only when the hour differs
 * from the last one stored, which the tick then stores. The day actions wait for another day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TimeSupervisorTest {

    private static TimeSupervisor.ITimeAction record(List<String> log, String name) {
        return new TimeSupervisor.ITimeAction() {
            @Override
            public void doAction(int minutes, int hour, int day) {
                log.add(name + " " + hour);
            }

            @Override
            public boolean handleByMainThread() {
                return true;
            }
        };
    }

    @Test
    public void tickRunsMinuteActionsAndHourActionsOnANewHour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        Calendar now = Calendar.getInstance(Locale.CHINESE);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        PreferenceProvider.getPreferences(activity).edit()
                .putInt("key_current_hours", (hour + 1) % 24)
                .putInt("key_current_day", now.get(Calendar.DAY_OF_YEAR))
                .commit();
        TimeSupervisor supervisor = TimeSupervisor.getInstance();
        supervisor.registerService(activity);
        List<String> log = new ArrayList<>();
        supervisor.addMinutesAction(record(log, "minute"));
        supervisor.addHourAction(record(log, "hour"));
        supervisor.addDayAction(record(log, "day"));
        try {
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            supervisor.unRegisterService(activity);
        }

        assertEquals(Arrays.asList("minute " + hour, "hour " + hour, "minute " + hour), log);
        assertEquals(hour, PreferenceProvider.getPreferences(activity).getInt("key_current_hours", -1));
    }
}
