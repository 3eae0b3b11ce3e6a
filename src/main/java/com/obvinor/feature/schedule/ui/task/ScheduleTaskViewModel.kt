/*
 * Supplies task schedules from the repository, narrowed to one date. A schedule passes the filter
 * if it repeats on that date's weekday or if its fire time falls on that same calendar day. The
 * date starts as the current time until applyArguments replaces it.
 */
package com.obvinor.feature.schedule.ui.task

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obvinor.feature.schedule.repo.entity.Schedule
import java.util.Calendar
import repository.ScheduleRepo

class ScheduleTaskViewModel(application: Application) : AndroidViewModel(application) {

    private val scheduleRepo = ScheduleRepo(application)

    private val today = Calendar.getInstance()
    private val fireDay = Calendar.getInstance()

    /**
     * Each read calls taskSchedules again, and todaySchedules maps whatever that call returns.
     */
    val schedules: LiveData<List<Schedule>>
        get() = scheduleRepo.taskSchedules()

    val todaySchedules: LiveData<List<Schedule>>
        get() = schedules.map { list ->
            list.filterToday()
        }

    private fun List<Schedule>.filterToday() = filter {
        // Both year and day of year must match, so a one-off schedule for the same date a year
        // earlier is dropped.
        it.isRepeatingCalendarDay(today[Calendar.DAY_OF_WEEK]) || run {
            fireDay.timeInMillis = it.fireTime
            today[Calendar.YEAR] == fireDay[Calendar.YEAR]
                && today[Calendar.DAY_OF_YEAR] == fireDay[Calendar.DAY_OF_YEAR]
        }
    }

    interface HasArguments {
        fun getArguments(): Bundle?
    }

    fun applyArguments(view: HasArguments) {
        view.getArguments()?.apply {
            // If arguments exist but lack the key, the date becomes 0, the epoch.
            today.timeInMillis = getLong(
                ScheduleTaskFragment.DATE_ARG, 0L
            )
        }
    }
}
