package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import gi.CoroutineScope
import gi.Dispatchers
import gi.GlobalScope
import gi.launch
import gi.withContext
import pc.NetworkState
import pc.PageResult2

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
        // The action is cleared before it is invoked. A retry that fails again stores a new
        // action, and a single failure is never replayed twice.
        val actionCopy = retryAction
        retryAction = null
        actionCopy?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        mScope.launch(Dispatchers.e()) {
            rangeState.value = NetworkState.Loading
            initialState.value = NetworkState.Loading

            try {
                val pageResult = withContext(Dispatchers.c()) {
                    mBlock(0, params.requestedLoadSize)
                }

                // States switch to Loaded before the callback delivers data, so observers see
                // success before the list updates.
                rangeState.value = NetworkState.Loaded
                initialState.value = NetworkState.Loaded

                // The initial load always starts at position 0. totalCount tells Paging the full
                // list size, which it uses to size placeholders and later ranges.
                callback.onResult(pageResult.data, 0, pageResult.totalCount)
            } catch (exception: Exception) {
                exception.printStackTrace()

                // The same params and callback are kept so a retry repeats exactly the failed
                // request.
                retryAction = {
                    loadInitial(params, callback)
                }

                val error = NetworkState.Error(exception)
                rangeState.value = error
                initialState.value = error

            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        mScope.launch(Dispatchers.e()) {
            try {
                rangeState.value = NetworkState.Loading

                val pageResult = withContext(Dispatchers.c()) {
                    mBlock(params.startPosition, params.loadSize)
                }

                rangeState.value = NetworkState.Loaded

                callback.onResult(pageResult.data)
            } catch (exception: Exception) {
                exception.printStackTrace()

                retryAction = {
                    loadRange(params, callback)
                }

                rangeState.value = NetworkState.Error(exception)
            }
        }
    }
}
