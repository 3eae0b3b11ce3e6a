/*
 * Loads one aid detail, the first page of aid types and the first page of aid items at the same
 * time, and posts each result to its own LiveData. A loading flag is raised for the whole batch.
 * All three requests run as async children of one coroutine, and the flag drops only after every
 * one of them has been awaited.
 */
package com.obvinor.feature.aid.ui.aid

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aid.repo.remote.AidRemoteSource
import com.obvinor.feature.aid.repo.remote.entity.AidModel
import com.obvinor.feature.aid.repo.remote.entity.AidTypeModel
import com.obvinor.feature.aid.util.requestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AidViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Both paged requests pass 0 as their first argument with this count, so at most 20 types
         * and 20 items are fetched per refresh.
         */
        const val PAGE_SIZE = 20
    }

    private val repository = AidRemoteSource()

    val aidDetail = MutableLiveData<AidModel?>()

    val aidTypes = MutableLiveData<List<AidTypeModel>?>()

    val aidList = MutableLiveData<List<AidModel>?>()

    val loading = MutableLiveData<Boolean>().apply { value = false }

    fun refreshAll() {
        viewModelScope.launch(Dispatchers.Main) {
            loading.postValue(true)

            val detailAsync = async {
                val response = getApplication<Application>().requestBody {
                    repository.fetchDetail()
                }
                // If no response comes back, null is posted, which clears any detail shown before.
                aidDetail.postValue(response?.value)
            }

            val typesAsync = async {
                val body = getApplication<Application>().requestBody {
                    repository.fetchTypes(0, PAGE_SIZE)
                }
                aidTypes.postValue(body?.rows)
            }

            val listAsync = async {
                val body = getApplication<Application>().requestBody {
                    repository.fetchList(0, PAGE_SIZE)
                }
                aidList.postValue(body?.rows)
            }

            // The order of the awaits does not change the total wait. Loading stays true until the
            // slowest of the three requests finishes.
            detailAsync.await()
            typesAsync.await()
            listAsync.await()

            loading.postValue(false)
        }
    }
}
