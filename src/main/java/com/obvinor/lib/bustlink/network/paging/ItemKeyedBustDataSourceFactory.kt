/*
 * Builds paged LiveData listings from item-keyed sources. Each create() call makes a new source
 * from the configured key getter, scope, fixed-size flag and request block, then publishes it
 * through sourceLiveData. createPagedData ties the paged list, the state streams and the retry and
 * refresh actions to whichever source was published last. mKeyGetter and mRequest must be set
 * before paging starts.
 */
package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import paging.Listing

class ItemKeyedBustDataSourceFactory<Key : Any, Value : Any>() : DataSource.Factory<Key, Value>() {
    lateinit var mKeyGetter: (value: Value) -> Key
    var executor: CoroutineScope = GlobalScope
    var fixedSize = false
    lateinit var mRequest: suspend (param: Key?, count: Int, before: Boolean) -> List<Value>
    val sourceLiveData = MutableLiveData<ItemKeyedBustDataSource<Key, Value>>()

    override fun create(): DataSource<Key, Value> {
        val source = ItemKeyedBustDataSource(
            mKeyGetter = mKeyGetter,
            mScope = executor,
            mUseLoadBefore = fixedSize,
            mBlock = mRequest
        )
        sourceLiveData.postValue(source)
        return source
    }

    fun createPagedData(config: PagedList.Config.Builder.() -> Unit): Listing<Value> {
        val builder = PagedList.Config.Builder()
        builder.config()

        val livePagedList = this.toLiveData(config = builder.build())
        // switchMap re-subscribes whenever a new source is posted, so the state follows the
        // current source after a refresh.
        val refreshState = sourceLiveData.switchMap {
            it.initialState
        }
        val linkState = sourceLiveData.switchMap {
            it.networkState
        }

        // Reads the last posted source; until the first post lands the value is null and the call
        // does nothing.
        val retry: () -> Unit = {
            sourceLiveData.value?.retry()
        }
        // Invalidating the current source makes the paged list call create() for a fresh one.
        val refresh: () -> Unit = {
            sourceLiveData.value?.invalidate()
        }
        return Listing(
            pagedList = livePagedList,
            networkState = linkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry
        )
    }
}
