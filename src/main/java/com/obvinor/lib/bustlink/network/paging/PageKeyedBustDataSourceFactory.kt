/*
 * Builds Android paged lists whose pages come from a suspend request function. The request
 * function must be set with request before paging calls create, because create reads the lateinit
 * mRequest. Each create builds a new PageKeyedBustDataSource and posts it to sourceLiveData.
 * createPagedList switches over that LiveData, so its load states, retry and refresh always target
 * the latest source. Refresh invalidates the current source, which makes paging call create again.
 */
package com.obvinor.lib.bustlink.network.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import paging.Listing
import pc.PageResult

class PageKeyedBustDataSourceFactory<Key : Any, Value : Any> : DataSource.Factory<Key, Value>() {

    /**
     * Read only inside create, so a change applies to sources created afterwards, not to the
     * current one.
     */
    var retryEnabled: Boolean = false

    private lateinit var mRequest: suspend (Key?, Int) -> PageResult<Key, Value>

    private val scope: CoroutineScope = GlobalScope

    val sourceLiveData = MutableLiveData<PageKeyedBustDataSource<Key, Value>>()

    /**
     * 设置分页请求.
     */
    fun request(block: suspend (Key?, Int) -> PageResult<Key, Value>) {
        mRequest = block
    }

    /**
     * 根据分页配置，创建对应的分页列表.
     */
    fun createPagedList(
        config: (PagedList.Config.Builder.() -> Unit)
    ): Listing<Value> {
        val pagedListConfig = PagedList.Config.Builder().apply(config).build()

        val livePagedList = this.toLiveData(pagedListConfig)

        // 整个列表的加载状态.
        val refreshState = sourceLiveData.switchMap {
            it.initialLoadState
        }

        // 每次分段加载的状态.
        val linkState = sourceLiveData.switchMap {
            it.loadState
        }

        // Retry and refresh do nothing until a source has been posted, because the value is null.
        val retry: () -> Unit = {
            sourceLiveData.value?.retry()
        }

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

    override fun create(): DataSource<Key, Value> {
        val dataSource = PageKeyedBustDataSource(scope, retryEnabled, mRequest)
        // postValue is safe from any thread, and observers receive the new source asynchronously.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
