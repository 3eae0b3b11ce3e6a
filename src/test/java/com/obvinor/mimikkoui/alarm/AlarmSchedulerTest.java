package com.obvinor.mimikkoui.alarm;

import static org.junit.Assert.assertEquals;

import com.obvinor.mimikkoui.common.model.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The next time of a repeating v1 schedule follows the week selector's mask (Monday first, one
 * hex digit a day), and a time already past today moves to the next selected day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlarmSchedulerTest {

    @Test
    public void repeatGoesToNextSelectedWeekday() {
        Schedule schedule = new Schedule();
        schedule.setStarttimehour(7);
        schedule.setStarttimeminute(0);
        // Monday (day 0) and Wednesday (day 2).
        schedule.setWeekRepeat(0x101);
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.DECEMBER, 14, 8, 0, 0); // a Monday, after 7:00

        Calendar next = AlarmScheduler.nextTime(schedule, now);
        assertEquals(Calendar.WEDNESDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(16, next.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
    }
}
