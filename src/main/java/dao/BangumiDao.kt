package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord

@Dao
interface BangumiDao {
    @Query("SELECT * FROM Bangumi WHERE isFollowed = 1")
    fun followed(): List<Bangumi>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBangumi(bangumi: Bangumi)

    @Update
    fun updateBangumi(bangumi: Bangumi)

    @Query("DELETE FROM Bangumi WHERE id IN (:ids)")
    fun deleteBangumis(ids: Array<out String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSchedule(schedule: BangumiSchedule)

    @Query("SELECT * FROM BangumiSchedule WHERE bangumiId IN (:bangumiIds)")
    fun schedulesOf(bangumiIds: Array<out String>): List<BangumiSchedule>

    @Query("SELECT * FROM BangumiSchedule WHERE scheduleId IN (:scheduleIds)")
    fun schedulesWithIds(scheduleIds: IntArray): List<BangumiSchedule>

    @Query("DELETE FROM BangumiSchedule WHERE bangumiId IN (:bangumiIds)")
    fun deleteSchedules(bangumiIds: Array<out String>)

    @Query("UPDATE Bangumi SET isFollowed = 0 WHERE id IN (:ids)")
    fun unfollow(ids: Array<out String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBangumis(bangumis: List<Bangumi>)

    @Query("SELECT * FROM Bangumi WHERE weekday = :weekDay ORDER BY playtime")
    fun byDay(weekDay: Int): LiveData<List<Bangumi>>

    @Query("SELECT * FROM Bangumi WHERE isFollowed = 1 ORDER BY weekday, playtime")
    fun followedLive(): LiveData<List<Bangumi>>

    @Query("SELECT * FROM Bangumi WHERE isFollowed = 1 AND weekday = :weekDay ORDER BY playtime")
    fun followedByDay(weekDay: Int): LiveData<List<Bangumi>>

    @Query("SELECT * FROM BangumiSchedule")
    fun schedules(): List<BangumiSchedule>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotKeyWord(hotKeyWord: HotKeyWord)

    @Query("SELECT * FROM HotKeyWord ORDER BY updateTime DESC LIMIT :limit")
    fun latestHotKeyWords(limit: Int): LiveData<List<HotKeyWord>>

    @Query("DELETE FROM HotKeyWord")
    fun deleteHotKeyWords()
}
