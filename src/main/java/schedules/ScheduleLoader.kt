package schedules

import android.content.Context
import com.obvinor.feature.schedule.repo.entity.Schedule
import service.ScheduleService

/** The schedules a widget shows: those that still ring. */
class ScheduleLoader(private val context: Context) {
    suspend fun loadSchedules(): List<Schedule> = ScheduleService.getInstance(context).enabledSchedules()
}
