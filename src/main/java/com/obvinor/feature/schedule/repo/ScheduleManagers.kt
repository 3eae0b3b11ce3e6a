package com.obvinor.feature.schedule.repo

import android.content.Context
import com.obvinor.feature.schedule.repo.entity.Schedule
import service.ScheduleService

/** Hands out the schedule manager, backed by the process-wide [ScheduleService]. */
object ScheduleManagers {

    fun delegate(context: Context): Lazy<IScheduleManager> = lazy { of(context) }

    fun of(context: Context): IScheduleManager = Manager(ScheduleService.getInstance(context))

    private class Manager(private val service: ScheduleService) : IScheduleManager {
        override suspend fun save(schedule: Schedule): Int = service.save(schedule)
        override suspend fun setEnabled(schedule: Schedule, enabled: Boolean) = service.setEnabled(schedule, enabled)
        override suspend fun delete(schedule: Schedule) {
            service.delete(schedule)
        }
        override suspend fun deleteByIds(vararg ids: Int): Int = service.removeSchedules(ids)
    }
}
