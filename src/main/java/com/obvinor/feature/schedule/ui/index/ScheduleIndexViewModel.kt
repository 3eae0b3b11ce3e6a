/*
 * Exposes the repository's index schedules as LiveData, reordered by time of day alone so that the
 * calendar date of each fire time plays no part; one lazily created Calendar is reused for every
 * sort key.
 */
package com.obvinor.feature.schedule.ui.index

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obvinor.feature.schedule.repo.entity.Schedule
import java.util.Calendar
import repository.ScheduleRepo

class ScheduleIndexViewModel(application: Application) : AndroidViewModel(application) {

    private val scheduleRepo = ScheduleRepo(application)

    /**
     * Created on first use and overwritten by startOfDay for every key, so its earlier state never
     * matters.
     */
    private val calendar: Calendar by lazy(CurrentCalendar)

    val schedules: LiveData<List<Schedule>> by lazy {
        scheduleRepo.indexSchedules().sortByFireDay()
    }

    // Clears year and day of year, leaving a value that orders by time of day
    private fun startOfDay(date: Long): Long {
        calendar.timeInMillis = date
        calendar.set(Calendar.YEAR, 0)
        calendar.set(Calendar.DAY_OF_YEAR, 0)
        return calendar.timeInMillis
    }

    /**
     * Example: a schedule firing at 08:00 next week sorts before one firing at 21:00 today.
     */
    private fun List<Schedule>.sortByFireDay() = sortedBy {
        startOfDay(it.fireTime)
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun LiveData<List<Schedule>>.sortByFireDay() = this.map { it.sortByFireDay() }

    private object CurrentCalendar : () -> Calendar {
        override fun invoke(): Calendar = Calendar.getInstance()
    }
}
