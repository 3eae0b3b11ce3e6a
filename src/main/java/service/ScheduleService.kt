package service

import android.content.Context
import android.content.Intent
import actions.AlarmServiceActions
import com.obvinor.feature.schedule.ScheduleActivity
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.local.ScheduleDatabase
import config.ScheduleConfig
import dao.ScheduleDao

/**
 * The process-wide store of schedules. Each change asks the alarm service to reschedule and tells
 * open screens that the schedules changed.
 */
class ScheduleService private constructor(private val context: Context) {

    val dao: ScheduleDao get() = ScheduleDatabase.getDatabase(context).scheduleDao()

    suspend fun get(id: Int): Schedule? = dao.get(id)

    suspend fun enabledSchedules(): List<Schedule> = dao.enabled()

    /** Inserts or replaces [schedule] and returns its id. */
    suspend fun save(schedule: Schedule): Int {
        val id = dao.insert(schedule).toInt()
        schedule.id = id
        notifyChanged()
        return id
    }

    suspend fun update(schedule: Schedule) {
        dao.update(schedule)
        notifyChanged()
    }

    suspend fun setEnabled(schedule: Schedule, enabled: Boolean) {
        schedule.enabled = enabled
        schedule.snoozingTime = 0
        update(schedule)
    }

    suspend fun delete(schedule: Schedule): Int = dao.delete(schedule).also { notifyChanged() }

    /** Removes the schedules with [ids] and returns how many were removed. */
    suspend fun removeSchedules(ids: IntArray): Int {
        if (ids.isEmpty()) return 0
        return dao.deleteByIds(ids).also { notifyChanged() }
    }

    private fun notifyChanged() {
        context.sendBroadcast(Intent(ScheduleActivity.ACTION_SCHEDULE_CHANGED).setPackage(context.packageName))
        val reschedule = Intent(context, ScheduleConfig.alarmServiceClass())
            .setAction(AlarmServiceActions.rescheduleAction())
        runCatching { context.startService(reschedule) }
    }

    companion object {
        @Volatile
        private var instance: ScheduleService? = null

        fun getInstance(context: Context): ScheduleService =
            instance ?: synchronized(this) {
                instance ?: ScheduleService(context.applicationContext).also { instance = it }
            }
    }
}
