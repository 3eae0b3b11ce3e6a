package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvinor.feature.schedule.repo.entity.Schedule

@Dao
interface ScheduleDao {
    @Query("SELECT * FROM schedules")
    suspend fun all(): List<Schedule>

    @Query("SELECT * FROM schedules WHERE enabled = 1")
    suspend fun enabled(): List<Schedule>

    @Query("SELECT * FROM schedules WHERE id = :id")
    suspend fun get(id: Int): Schedule?

    @Query("SELECT * FROM schedules WHERE visible = 1")
    fun visibleLive(): LiveData<List<Schedule>>

    @Query("SELECT * FROM schedules WHERE visible = 1 AND enabled = 1")
    fun enabledVisibleLive(): LiveData<List<Schedule>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(schedule: Schedule): Long

    @Update
    suspend fun update(vararg schedules: Schedule): Int

    @Delete
    suspend fun delete(schedule: Schedule): Int

    @Query("DELETE FROM schedules WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: IntArray): Int
}
