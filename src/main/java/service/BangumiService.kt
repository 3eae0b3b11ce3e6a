package service

import android.content.Context
import androidx.lifecycle.LiveData
import com.obvinor.feature.bangumi.repo.datasource.LocalBangumiDatasource
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import dao.BangumiDao

/**
 * The bangumi kept on the device (the week's index from the server, the followed ones), the
 * schedule that reminds of each and the search history.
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

    /** Keeps the index from the server; the followed flag of a bangumi already kept stays. */
    fun save(vararg bangumis: Bangumi) {
        val followed = dao.followed().map { it.id }.toSet()
        bangumis.forEach { it.isFollowed = it.id in followed }
        dao.insertBangumis(bangumis.toList())
    }

    fun getBangumiListByDay(weekDay: Int): LiveData<List<Bangumi>> = dao.byDay(weekDay)

    fun getAllFollows(): LiveData<List<Bangumi>> = dao.followedLive()

    fun getFollowsByDay(weekDay: Int): LiveData<List<Bangumi>> = dao.followedByDay(weekDay)

    fun fetchSchedules(): List<BangumiSchedule> = dao.schedules()

    fun saveHotKeyWord(hotKeyWord: HotKeyWord) = dao.insertHotKeyWord(hotKeyWord)

    fun hotKeyWords(limit: Int): LiveData<List<HotKeyWord>> = dao.latestHotKeyWords(limit)

    /** Clears the search history. */
    fun refresh() = dao.deleteHotKeyWords()
}
