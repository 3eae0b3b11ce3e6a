/*
 * Adapts a suspending fetch function into an androidx ItemKeyedDataSource, reports each load's
 * progress through LiveData and keeps the last failed load so it can be rerun. The paging library
 * calls loadInitial first, then loadAfter (and loadBefore when enabled) with keys that getKey
 * reads from loaded items. Each load launches a coroutine that posts loading, fetches, posts
 * loaded and passes the list to its callback. On an exception, the request's params and callback
 * are captured in retryCallback, and retry() replays them.
 */
package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.NetworkState

/**
 * Item-keyed paging source whose pages all come from mBlock; a null key asks for the first page,
 * and before is true when the items before the key are asked for, false for those after it.
 * Loads run in mScope on the main thread, with mBlock moved to the IO dispatcher.
 */
class ItemKeyedBustDataSource<Key : Any, Value : Any>(
    private val mKeyGetter: Value.() -> Key,
    private val mScope: CoroutineScope = GlobalScope,
    private val mUseLoadBefore: Boolean = false,
    private val mBlock: suspend (key: Key?, requestedSize: Int, before: Boolean) -> List<Value>
) : ItemKeyedDataSource<Key, Value>() {
    /**
     * Written by the load coroutines on Main but read in retry from whichever thread calls it, so
     * writes must be visible across threads.
     */
    @Volatile
    private var retryCallback: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialState = MutableLiveData<NetworkState>()

    // Runs the last failed load again, if there is one.
    fun retry() {
        val prevRetry = retryCallback
        // Cleared before invoking, so calling retry twice does not rerun the same load; a rerun
        // that fails again stores a fresh callback.
        retryCallback = null
        prevRetry?.invoke()
    }

    override fun getKey(item: Value): Key {
        // The key of the last or first loaded item becomes params.key for the next loadAfter or
        // loadBefore.
        return item.mKeyGetter()
    }

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Value>) {
        mScope.launch(Dispatchers.Main) {
            try {
                networkState.value = NetworkState.loading()
                val result = withContext(Dispatchers.IO) { mBlock(params.key, params.requestedLoadSize, false) }
                networkState.value = NetworkState.loaded()
                // The callback is reached only on success; after a failure the list receives
                // nothing until retry succeeds.
                callback.onResult(result)
            } catch (e: Exception) {
                e.printStackTrace()
                retryCallback = { loadAfter(params, callback) }
                networkState.value = NetworkState.error(e)
            }
        }
    }

    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Value>) {
        if (mUseLoadBefore.not()) {
            // Returns without calling the callback or touching networkState, so no earlier pages
            // are ever requested.
            return
        }
        mScope.launch(Dispatchers.Main) {
            try {
                networkState.value = NetworkState.loading()
                val result = withContext(Dispatchers.IO) { mBlock(params.key, params.requestedLoadSize, true) }
                networkState.value = NetworkState.loaded()
                callback.onResult(result)
            } catch (e: Exception) {
                e.printStackTrace()
                retryCallback = { loadBefore(params, callback) }
                networkState.value = NetworkState.error(e)
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Value>) {
        mScope.launch(Dispatchers.Main) {
            networkState.value = NetworkState.loading()
            // initialState tracks only this first load, while networkState is shared by every
            // load.
            initialState.value = NetworkState.loading()
            try {
                val result = withContext(Dispatchers.IO) { mBlock(null, params.requestedLoadSize, false) }
                networkState.value = NetworkState.loaded()
                initialState.value = NetworkState.loaded()
                callback.onResult(result)
            } catch (e: Exception) {
                e.printStackTrace()
                retryCallback = { loadInitial(params, callback) }
                val error = NetworkState.error(e)
                networkState.value = error
                initialState.value = error
            }
        }
    }
}
