/*
 * Loads list items by position through a suspend block that runs on the IO dispatcher, inside
 * coroutines launched on Main so the LiveData can be set directly. initialState tracks only the
 * first load, while rangeState tracks every load, the first included. When a load fails, it stores
 * a closure that repeats the same call with its original params and callback, and retry runs that
 * closure and clears it.
 */
package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.NetworkState
import paging.PageResult2

class PositionalBustDataSource<T : Any>(
    private val mScope: CoroutineScope = GlobalScope,
    private val mBlock: suspend (position: Int, limit: Int) -> PageResult2<T>,
) : PositionalDataSource<T>() {

    /**
     * 异常重试操作.
     */
    @Volatile
    private var retryAction: (() -> Any)? = null

    val initialState = MutableLiveData<NetworkState>()

    val rangeState = MutableLiveData<NetworkState>()

    fun retry() {
        // The action is read and cleared before it is invoked, so a retry that fails again can
        // store a fresh action, and a second retry call does nothing.
        val actionCopy = retryAction
        retryAction = null
        actionCopy?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        mScope.launch(Dispatchers.Main) {
            rangeState.value = NetworkState.loading()
            initialState.value = NetworkState.loading()

            try {
                val pageResult = withContext(Dispatchers.IO) {
                    // The initial load always starts at position 0, whatever start position the
                    // params request.
                    mBlock(0, params.requestedLoadSize)
                }

                rangeState.value = NetworkState.loaded()
                initialState.value = NetworkState.loaded()

                // Paging requires position plus data.size to be at most totalCount. For example,
                // 20 items with totalCount 100 declares a 100-item list.
                callback.onResult(pageResult.data, 0, pageResult.totalCount)
            } catch (exception: Exception) {
                exception.printStackTrace()

                // Retrying relaunches loadInitial, which again sets both states to loading.
                retryAction = {
                    loadInitial(params, callback)
                }

                val error = NetworkState.error(exception)
                rangeState.value = error
                initialState.value = error

            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        mScope.launch(Dispatchers.Main) {
            try {
                rangeState.value = NetworkState.loading()

                val pageResult = withContext(Dispatchers.IO) {
                    // A startPosition of 40 with a loadSize of 20 asks the block for items 40 to
                    // 59.
                    mBlock(params.startPosition, params.loadSize)
                }

                rangeState.value = NetworkState.loaded()

                callback.onResult(pageResult.data)
            } catch (exception: Exception) {
                exception.printStackTrace()

                retryAction = {
                    loadRange(params, callback)
                }

                // Only rangeState shows a failed range load, and initialState keeps its last
                // value.
                rangeState.value = NetworkState.error(exception)
            }
        }
    }
}
