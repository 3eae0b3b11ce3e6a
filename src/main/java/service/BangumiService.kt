package service

import android.content.Context
import com.obvinor.feature.bangumi.repo.datasource.LocalBangumiDatasource
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import dao.BangumiDao

/**
 * The followed bangumi kept on the device and the schedule that reminds of each.
 */
class BangumiService(context: Context) {

    private val dao: BangumiDao by lazy { LocalBangumiDatasource.getDatabase(context).getBangumiDao() }

    fun followedBangumis(): List<Bangumi> = dao.followed()

    fun saveBangumi(bangumi: Bangumi) = dao.insertBangumi(bangumi)

    fun updateBangumi(bangumi: Bangumi) = dao.updateBangumi(bangumi)

    fun deleteBangumis(vararg ids: String) = dao.deleteBangumis(ids)

    fun saveSchedule(schedule: BangumiSchedule) = dao.insertSchedule(schedule)

    fun getSchedules(vararg bangumiIds: String): List<BangumiSchedule> = dao.schedulesOf(bangumiIds)

    fun deleteSchedules(vararg bangumiIds: String) = dao.deleteSchedules(bangumiIds)

    /**
     * Called when the schedules with [scheduleIds] were removed elsewhere: their bangumi lose their
     * reminder and are no longer followed.
     */
    fun removeSchedules(vararg scheduleIds: Int) {
        val bangumiIds = dao.schedulesWithIds(scheduleIds).map { it.bangumiId }.toTypedArray()
        if (bangumiIds.isEmpty()) return
        dao.deleteSchedules(bangumiIds)
        dao.unfollow(bangumiIds)
    }
}
