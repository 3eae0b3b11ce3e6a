/*
 * Keeps the current search query as LiveData and records each submitted query in a local hot-key
 * cache in the background.
 */
package com.obvinor.feature.wallpaper

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import repository.HotKeyLocalCache
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class WallpaperSearchActivityViewModel(application: Application) :
    AndroidViewModel(application) {
    val queryLiveData = MutableLiveData<String>()
    private val repository by lazy {
        HotKeyLocalCache(getApplication())
    }

    fun search(query: String) {
        // postValue delivers the query to observers on the main thread.
        queryLiveData.postValue(query)
        // The save runs on the IO dispatcher and is cancelled if the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            repository.save(
                HotKeyWord(query, query, 1, 0, Date())
            )
        }
    }
}
