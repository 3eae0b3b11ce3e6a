/*
 * Works out the next minute a schedule should ring: its fire time plus the snooze offset, cut to
 * whole minutes. For a repeating schedule with a weekday mask, the loop moves that moment forward
 * to the first masked weekday still ahead of the clock. A schedule that is off, or outside its
 * start and end bounds, keeps the moment reached so far.
 */
package app.schedule

import com.obvinor.app.lib.schedule.entity.Schedule
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.max

class ScheduleController {
    companion object {
        val SNOOZE_TIME: Duration
            get() = app.schedule.ScheduleController.REMINDER_WINDOW

        internal fun ringsAt(schedule: Schedule): LocalDateTime {
            var ringAt = schedule.fireTime
                .plus(schedule.snoozingTime)
                .truncatedTo(ChronoUnit.MINUTES)
            // repeatRule is a weekday bit mask, bit 0 = Sunday
            var today = ringAt.dayOfWeek.value % 7

            if (schedule.repeat && schedule.repeatRule > 0) {
                while (true) {
                    val current = LocalDateTime.now()
                    val started = schedule.startTime.let { it == null || current.compareTo(it) >= 0 }
                    val notEnded = schedule.endTime.let { it == null || current.compareTo(it) < 0 }
                    // Null start or end means no bound on that side. `today` is the weekday before
                    // the last shift, so one more pass usually confirms the result.
                    if (!schedule.enabled || !started || !notEnded
                        || (schedule.repeatRule ushr today and 0x01 > 0 && ringAt.compareTo(
                            LocalDateTime.now()
                        ) > 0)
                    ) {
                        break
                    }
                    val now = LocalDateTime.now()
                    // A past moment keeps its time of day but takes today's date.
                    if (ringAt.compareTo(LocalDateTime.now()) <= 0) {
                        ringAt = ringAt.withYear(now.year)
                            .withDayOfYear(now.dayOfYear)
                    }
                    // If today's time has already passed, the search starts from tomorrow.
                    if (ringAt.withSecond(ringAt.second + 1)
                            .compareTo(LocalDateTime.now()) <= 0
                    ) {
                        ringAt = ringAt.plusDays(1)
                    }
                    today = ringAt.dayOfWeek.value % 7
                    var i = 0

                    // Finds i, the number of days ahead to the first weekday whose bit is set; day
                    // 0 counts only if the moment is still ahead. Example: mask 0b10 (Monday),
                    // Friday 08:00, today 5: i=1 and i=2 miss, and i=3 (Monday) hits, so the
                    // result is Monday 08:00. With no bit 0..6 set, i falls back to 0.
                    run loop@{
                        while (i < 7) {
                            if ((schedule.repeatRule ushr (today + i) % 7 and 0x01) > 0
                                && (i != 0
                                        || ringAt.compareTo(LocalDateTime.now()) > 0)
                            ) {
                                return@loop
                            }
                            i++
                        }
                        i = 0
                    }
                    ringAt = ringAt.plusDays(max(i, 0).toLong())
                }
            }
            return ringAt
        }
    }
}
