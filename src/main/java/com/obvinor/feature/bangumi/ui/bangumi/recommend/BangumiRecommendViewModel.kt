/*
 * Two separate ways of getting hot keywords: hotKeyWordsSource exposes a LiveData from
 * BangumiService, which refreshHotKeyWords reloads, while loadHotKeyWords fetches the first page
 * from IndexRepository and posts its rows into hotKeyWordList.
 */
package com.obvinor.feature.bangumi.ui.bangumi.recommend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.HttpRequests
import service.BangumiService
import repository.IndexRepository

class BangumiRecommendViewModel(application: Application) : AndroidViewModel(application) {

    val hotKeyWordList = MutableLiveData<List<HotKeyWord>>();
    
    /**
     * Built on first read, which also creates repository; capped at HOT_KEYWORD_LIMIT entries.
     */
    val hotKeyWordsSource: LiveData<List<HotKeyWord>> by lazy { repository.hotKeyWords(HOT_KEYWORD_LIMIT) }
    
    private val repository by lazy { BangumiService(getApplication()) }
    
    private val dataSource = IndexRepository()

    fun refreshHotKeyWords() {
        // Runs on Dispatchers.IO rather than the viewModelScope default.
        viewModelScope.launch(Dispatchers.IO) {
            repository.refresh()
        }
    }

    fun loadHotKeyWords() {
        viewModelScope.launch {
            // Asks for page 0 with HOT_KEYWORD_LIMIT rows, so at most the first 10 keywords.
            val data = HttpRequests.request(getApplication()) { dataSource.pagedHotKeyWords(0, HOT_KEYWORD_LIMIT) }
            // A null result posts an empty list, so observers always get an update; postValue is
            // used because the value may be set off the main thread.
            hotKeyWordList.postValue(data?.rows ?: emptyList())
        }
    }
    
    companion object {
        const val PAGE_SIZE = 10
        const val HOT_KEYWORD_LIMIT = 10
    }
}
