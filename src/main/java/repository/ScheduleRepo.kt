package repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.obvinor.feature.schedule.repo.entity.Schedule
import service.ScheduleService

/** The stored schedules the schedule screens list. */
class ScheduleRepo(context: Context) {

    private val dao = ScheduleService.getInstance(context).dao

    /** Every schedule shown on the index, enabled or not. */
    fun indexSchedules(): LiveData<List<Schedule>> = dao.visibleLive()

    /** The schedules that still ring, for the day's task list. */
    fun taskSchedules(): LiveData<List<Schedule>> = dao.enabledVisibleLive()
}
