package com.obvinor.feature.schedule.repo

import com.obvinor.feature.schedule.repo.entity.Schedule

/** What the schedule screens change in the stored schedules. */
interface IScheduleManager {
    suspend fun save(schedule: Schedule): Int
    suspend fun setEnabled(schedule: Schedule, enabled: Boolean)
    suspend fun delete(schedule: Schedule)
    suspend fun deleteByIds(vararg ids: Int): Int
}
