package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord

@Dao
interface HotKeyWordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hotKeyWord: HotKeyWord)

    @Query("SELECT * FROM HotKeyWord ORDER BY updateTime DESC LIMIT :count")
    fun latest(count: Int): LiveData<List<HotKeyWord>>

    @Query("DELETE FROM HotKeyWord")
    fun deleteAll()
}
