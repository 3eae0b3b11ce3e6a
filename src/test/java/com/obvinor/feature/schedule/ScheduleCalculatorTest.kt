package com.obvinor.feature.schedule

import calculator.ScheduleCalculator
import com.obvinor.feature.schedule.repo.entity.Schedule
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class ScheduleCalculatorTest {

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply {
            clear()
            set(year, month, day, hour, minute)
        }.timeInMillis

    // 2024-06-01 is a Saturday.
    private val saturdayNoon = at(2024, Calendar.JUNE, 1, 12, 0)

    @Test
    fun aOneOffScheduleRingsAtItsFireTime() {
        val schedule = Schedule(fireTime = at(2024, Calendar.JUNE, 3, 8, 0), repeat = false)
        assertEquals(schedule.fireTime, ScheduleCalculator.calculateRingTime(schedule, saturdayNoon))
    }

    @Test
    fun aSnoozedScheduleRingsAtItsSnoozedTime() {
        val schedule = Schedule(fireTime = saturdayNoon, snoozingTime = 5 * 60_000L, repeat = true,
            repeatRule = Schedule.WEEKDAY_EVERY_DAY)
        assertEquals(saturdayNoon + 5 * 60_000L, ScheduleCalculator.calculateRingTime(schedule, saturdayNoon))
    }

    @Test
    fun aWorkdayScheduleSkipsTheWeekend() {
        val schedule = Schedule(fireTime = at(2020, Calendar.JANUARY, 1, 7, 30), repeat = true,
            repeatRule = Schedule.WEEKDAY_WORK_DAY)
        assertEquals(at(2024, Calendar.JUNE, 3, 7, 30), ScheduleCalculator.calculateRingTime(schedule, saturdayNoon))
    }

    @Test
    fun aDailyScheduleStillRingsTodayWhenItsTimeIsAhead() {
        val schedule = Schedule(fireTime = at(2020, Calendar.JANUARY, 1, 22, 0), repeat = true,
            repeatRule = Schedule.WEEKDAY_EVERY_DAY)
        assertEquals(at(2024, Calendar.JUNE, 1, 22, 0), ScheduleCalculator.calculateRingTime(schedule, saturdayNoon))
    }
}
