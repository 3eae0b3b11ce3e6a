package ld

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/** Records of the AI chat in life_ai.db. */
@Dao
interface LifeAiRecordDao {
    @Insert
    fun insert(record: LifeAiRecord): Long

    @Update
    fun update(record: LifeAiRecord)

    @Delete
    fun delete(record: LifeAiRecord)

    @Query("SELECT * FROM life_ai_record WHERE characterCode = :characterCode ORDER BY id")
    fun records(characterCode: String): List<LifeAiRecord>

    @Query("SELECT * FROM life_ai_record WHERE characterCode = :characterCode ORDER BY id DESC LIMIT :limit OFFSET :offset")
    fun page(characterCode: String, limit: Int, offset: Int): List<LifeAiRecord>
}
