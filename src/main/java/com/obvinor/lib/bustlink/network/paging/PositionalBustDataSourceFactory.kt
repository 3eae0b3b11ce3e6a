/*
 * Serves paged lists whose pages come from a suspend request taking two Ints and returning a
 * PageResult2. setRequest stores that request, and each later create() builds a new
 * PositionalBustDataSource around it, running on GlobalScope, and posts it to sourceLiveData.
 * createListing wraps the factory in a PagedList LiveData. Its state streams and its refresh and
 * retry actions always follow whichever source was posted last.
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
import paging.PageResult2

class PositionalBustDataSourceFactory<T : Any> : DataSource.Factory<Int, T>() {

    val sourceLiveData = MutableLiveData<PositionalBustDataSource<T>>()

    /**
     * lateinit, so create() throws UninitializedPropertyAccessException unless setRequest ran
     * first.
     */
    private lateinit var mRequest: suspend (Int, Int) -> PageResult2<T>

    fun setRequest(block: suspend (Int, Int) -> PageResult2<T>) {
        mRequest = block
    }

    private val scope: CoroutineScope = GlobalScope

    override fun create(): DataSource<Int, T> {
        //生产单个Datasource的执行者，可用于处理基于加载页码的操作
        val source = PositionalBustDataSource<T>(scope, mRequest)
        //DataSource数据变更后，在主线程更新持有的Datasource
        sourceLiveData.postValue(source)
        return source
    }

    fun createListing(config: PagedList.Config.Builder.() -> Unit): Listing<T> {
        //初始化PagedList
        val pagedList = this.toLiveData(PagedList.Config.Builder().apply(config).build())
        //当前列表刷新状态
        val refreshState =
            sourceLiveData.switchMap { it.initialState }
        //当前列表网络加载状态
        val networkState =
            sourceLiveData.switchMap { it.rangeState }
        //刷新
        val refresh: () -> Unit = { sourceLiveData.value?.invalidate() }
        //重试
        val retry: () -> Unit = { sourceLiveData.value?.retry() }
        return Listing(
            pagedList,
            networkState,
            refreshState,
            refresh,
            retry
        )
    }

}
