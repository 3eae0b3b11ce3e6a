package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obvinor.feature.user.repo.entity.SignInRecordEntity

/**
 * The sign-in records kept on the device, one row per sign-in the server confirmed.
 */
@Dao
interface SignInRecordDao {
    @Insert
    fun insert(entity: SignInRecordEntity): Long

    @Query("SELECT * FROM sign_in_record WHERE userId = :userId AND serverTime BETWEEN :start AND :end ORDER BY serverTime")
    fun query(userId: String, start: Long, end: Long): List<SignInRecordEntity>
}
