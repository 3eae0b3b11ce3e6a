/*
 * Supplies the recommend screen's hot keywords from two sources. One is a locally cached stream,
 * refreshed in the background and observed through hotKeyLiveData. The other is a one-off remote
 * fetch of the first page, whose rows are pushed into hotKeyWords.
 */
package com.obvinor.feature.wallpaper.ui.recommend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import repository.HotKeyLocalCache
import repository.WallpaperRepository
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.PagingExecutor

internal class WallpaperRecommendViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {
        /** 热门关键词显示数量。 */
        private const val HOT_KEY_COUNT = 10
        /** 默认分页大小。 */
        private const val DEFAULT_PAGE_SIZE = 10
    }

    /** 本地热门关键词缓存。 */
    private val localRepository: HotKeyLocalCache by lazy {
        // The cache is built on first access, so it is not created until a hot key is observed or
        // refreshed.
        HotKeyLocalCache(getApplication())
    }

    /** 远程壁纸仓库。 */
    private val remoteRepository = WallpaperRepository()

    /** 热门关键词列表。 */
    val hotKeyWords = MutableLiveData<List<HotKeyWord>>()

    /** 本地 LiveData 数据流。 */
    val hotKeyLiveData: LiveData<List<HotKeyWord>> by lazy {
        // Lazy, so every observer shares one LiveData that asks the cache for HOT_KEY_COUNT (10)
        // keywords.
        localRepository.observeHotKeys(HOT_KEY_COUNT)
    }

    /** 刷新热门关键词。 */
    fun refreshHotKeys() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher and returns nothing; new data reaches the UI only through
            // hotKeyLiveData.
            localRepository.refresh()
        }
    }

    /** 从远程加载热门关键词。 */
    fun loadHotKeys() {
        viewModelScope.launch {
            val pagedData = PagingExecutor.execute(getApplication()) {
                remoteRepository.fetchHotKeyWords(0, DEFAULT_PAGE_SIZE)
            }
            // A null result or null rows becomes an empty list, so observers get an empty list and
            // never null.
            hotKeyWords.postValue(pagedData?.rows.orEmpty())
        }
    }

}
