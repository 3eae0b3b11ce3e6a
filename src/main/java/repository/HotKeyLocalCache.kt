package repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.obvinor.feature.wallpaper.repo.datasource.LocalWallpaperDataSource
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord

/** The wallpaper search history kept on the device, newest first. */
class HotKeyLocalCache(context: Context) {

    private val dao by lazy { LocalWallpaperDataSource.getDatabase(context).getDao() }

    fun save(hotKeyWord: HotKeyWord) = dao.insert(hotKeyWord)

    fun observeHotKeys(count: Int): LiveData<List<HotKeyWord>> = dao.latest(count)

    /** Clears the history. */
    fun refresh() = dao.deleteAll()
}
