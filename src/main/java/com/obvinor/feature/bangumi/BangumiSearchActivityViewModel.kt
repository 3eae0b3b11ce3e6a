/*
 * Handles each submitted search query in two steps: it publishes the query to the activity through
 * queryLiveData and saves it as a hot keyword on a background thread.
 */
package com.obvinor.feature.bangumi

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import service.BangumiService
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BangumiSearchActivityViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * The service is created on the first search, not when the view model is built.
     */
    private val repository: BangumiService by lazy {
        BangumiService(getApplication())
    }
    
    val queryLiveData = MutableLiveData<String>()
    
    fun search(query: String) {
        // postValue may be called from any thread, and the observer receives the value on the main
        // thread.
        queryLiveData.postValue(query)
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveHotKeyWord(
                HotKeyWord(
                    query,
                    query,
                    1,
                    0,
                    Date()
                )
            )
        }
    }
}
