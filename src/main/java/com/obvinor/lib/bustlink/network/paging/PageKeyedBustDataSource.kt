/*
 * Adapts a suspend page-fetching function to the Paging library's page-keyed data source. Each
 * load launches a coroutine on the main dispatcher in the given scope, runs the fetch on the IO
 * dispatcher, then updates the LiveData states and hands the items and neighbouring page keys to
 * the Paging callback. On an exception it publishes an error state and stores a closure that
 * repeats the same load with the same params and callback, which retry() then runs.
 */
package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import paging.NetworkState
import pc.PageResult

/**
 * mBlock receives the page key (null for the first page) and the requested size, and its
 * PageResult supplies the items plus the keys of the adjacent pages.
 */
class PageKeyedBustDataSource<Key : Any, Value : Any>(
    private val mScope: CoroutineScope = GlobalScope,
    private val mUseLoadBefore: Boolean = false,
    private val mBlock: suspend (key: Key?, loadSize: Int) -> PageResult<Key, Value>
) : PageKeyedDataSource<Key, Value>() {
    /**
     * initialLoadState changes only during loadInitial, while loadState is set by every load, the
     * initial one included.
     */
    val initialLoadState = MutableLiveData<NetworkState>()
    val loadState = MutableLiveData<NetworkState>()
    // Holds the load call that failed last, so it can be run again
    @Volatile
    private var retryBlock: (() -> Any)? = null

    fun retry() {
        // Clearing the slot before invoking means a stored failure is retried once; if the retried
        // load fails again it stores a new closure.
        val block = retryBlock
        retryBlock = null
        block?.invoke()
    }

    override fun loadAfter(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    ) {
        mScope.launch(Dispatchers.Main) {
            try {
                loadState.value = NetworkState.loading()
                val data = withContext(Dispatchers.IO) {
                    mBlock.invoke(params.key, params.requestedLoadSize)
                }
                loadState.value = NetworkState.loaded()
                // Only the next key is forwarded, which is the key Paging passes to the following
                // loadAfter.
                callback.onResult(data.data, data.nextPageKey)
            } catch (e: Exception) {
                e.printStackTrace()
                retryBlock = {
                    loadAfter(params, callback)
                }
                loadState.value = NetworkState.error(e)
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    ) {
        // When the flag is off the method returns without fetching, changing state or calling the
        // callback.
        if (mUseLoadBefore) {
            mScope.launch(Dispatchers.Main) {
                try {
                    loadState.value = NetworkState.loading()
                    val data = withContext(Dispatchers.IO) {
                        mBlock.invoke(params.key, params.requestedLoadSize)
                    }
                    loadState.value = NetworkState.loaded()
                    callback.onResult(data.data, data.previousPageKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                    retryBlock = {
                        loadBefore(params, callback)
                    }
                    loadState.value = NetworkState.error(e)
                }
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Key>,
        callback: LoadInitialCallback<Key, Value>
    ) {
        mScope.launch(Dispatchers.Main) {
            loadState.value = NetworkState.loading()
            initialLoadState.value = NetworkState.loading()
            try {
                // The first page is requested without a key
                val data = withContext(Dispatchers.IO) {
                    mBlock.invoke(null, params.requestedLoadSize)
                }
                loadState.value = NetworkState.loaded()
                initialLoadState.value = NetworkState.loaded()
                // Offset and total count from the result go to Paging as the position and total
                // size of the initial page.
                callback.onResult(
                    data.data,
                    data.offset, data.totalCount,
                    data.previousPageKey, data.nextPageKey
                )
            } catch (e: Exception) {
                e.printStackTrace()
                retryBlock = {
                    loadInitial(params, callback)
                }
                // The same error object goes to both state holders, so observers of either see the
                // same failure.
                val networkState = NetworkState.error(e)
                loadState.value = networkState
                initialLoadState.value = networkState
            }
        }
    }
}
