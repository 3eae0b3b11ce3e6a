package calculator

import com.obvinor.feature.schedule.repo.entity.Schedule
import java.util.Calendar

/**
 * Works out when a schedule rings next.
 */
object ScheduleCalculator {

    /**
     * A snoozed schedule rings at its snoozed time. One that does not repeat rings at its fire
     * time. A repeating one rings at its time of day on the first repeat day after [now].
     */
    fun calculateRingTime(schedule: Schedule, now: Long = System.currentTimeMillis()): Long {
        if (schedule.isSnoozed) return schedule.snoozedTime
        if (!schedule.repeat || schedule.repeatRule == Schedule.WEEKDAY_NONE_REPEAT) return schedule.fireTime
        val fire = Calendar.getInstance().apply { timeInMillis = schedule.fireTime }
        val day = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, fire[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, fire[Calendar.MINUTE])
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        repeat(8) {
            if (day.timeInMillis > now && schedule.isRepeatingCalendarDay(day[Calendar.DAY_OF_WEEK])) {
                return day.timeInMillis
            }
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return schedule.fireTime
    }

    val nextFire = NextFire()

    class NextFire {
        fun calculate(schedule: Schedule): Long = calculateRingTime(schedule)
    }
}
