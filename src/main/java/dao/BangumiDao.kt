package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule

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
}
