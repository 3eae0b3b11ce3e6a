package data

import android.app.Activity
import android.content.Intent
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.schedule.repo.entity.Schedule
import service.ScheduleService

/**
 * The reminders of followed bangumi, kept as schedules of the schedule feature: one ringing
 * every week on the bangumi's weekday at its play time.
 */
class ScheduleRepo(private val activity: Activity) {

    private val service get() = ScheduleService.getInstance(activity)

    suspend fun addSchedule(bangumi: Bangumi): Long = service.save(
        Schedule(
            doc = bangumi.title.orEmpty(),
            fireTime = bangumi.getPlayTimeInMillis(),
            repeat = true,
            repeatRule = 1 shl bangumi.weekday
        )
    ).toLong()

    suspend fun deleteSchedules(vararg scheduleIds: Int): Int = service.removeSchedules(scheduleIds)

    /** The reminders are kept without another screen, so no result comes back here. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
