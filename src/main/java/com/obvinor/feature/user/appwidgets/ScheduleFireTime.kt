package com.obvinor.feature.user.appwidgets

import com.obvinor.feature.schedule.repo.entity.Schedule
import java.util.Calendar

/**
 * When the schedule rings next: a one-off schedule at its fire time pushed back by any snooze; a
 * repeating one at its time of day on the first repeat day from now on (today if that time is
 * still ahead). A repeating schedule with no repeat day falls back to its fire time.
 */
internal val Schedule.nextFireTime: Long
    get() {
        if (!repeat || repeatRule == Schedule.WEEKDAY_NONE_REPEAT) return snoozedTime
        val now = System.currentTimeMillis()
        val time = Calendar.getInstance().apply { timeInMillis = fireTime }
        val next = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, time[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, time[Calendar.MINUTE])
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        for (i in 0..7) {
            if (next.timeInMillis >= now && isRepeatingCalendarDay(next[Calendar.DAY_OF_WEEK])) {
                return next.timeInMillis
            }
            next.add(Calendar.DAY_OF_YEAR, 1)
        }
        return snoozedTime
    }
