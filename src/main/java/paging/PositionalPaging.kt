package paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.runBlocking

/**
 * Paging by position: [setRequest] gets the first position and the number of rows wanted and
 * returns that page; [toPaging] builds the [Listing] with the page size and prefetch distance.
 */
class PositionalPaging<T : Any> {

    private lateinit var request: suspend (position: Int, count: Int) -> PageResult2<T>

    fun setRequest(block: suspend (position: Int, count: Int) -> PageResult2<T>) {
        request = block
    }

    private inner class Source(
        val networkState: MutableLiveData<NetworkState>,
        val refreshState: MutableLiveData<NetworkState>
    ) : PositionalDataSource<T>() {

        private fun load(position: Int, count: Int, initial: Boolean): PageResult2<T>? {
            networkState.postValue(NetworkState.loading())
            if (initial) refreshState.postValue(NetworkState.loading())
            val state = try {
                val page = runBlocking { request(position, count) }
                networkState.postValue(NetworkState.loaded())
                if (initial) refreshState.postValue(NetworkState.loaded())
                return page
            } catch (e: Exception) {
                NetworkState.error(e)
            }
            networkState.postValue(state)
            if (initial) refreshState.postValue(state)
            return null
        }

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
            // A failed first page shows as an empty list; a refresh asks again. The server's total
            // ends the list: a start past it (the list shrank) is asked again within it.
            var position = params.requestedStartPosition
            var page = load(position, params.requestedLoadSize, true)
            if (page != null && page.data.isEmpty() && page.totalCount > 0 && position > 0) {
                position = PositionalDataSource.computeInitialLoadPosition(params, page.totalCount)
                page = load(position, params.requestedLoadSize, true)
            }
            val data = page?.data.orEmpty()
            callback.onResult(data, if (data.isEmpty()) 0 else position, if (data.isEmpty()) 0 else page!!.totalCount)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
            callback.onResult(load(params.startPosition, params.loadSize, false)?.data.orEmpty())
        }
    }

    fun toPaging(block: PagedList.Config.Builder.() -> Unit): Listing<T> {
        val sources = MutableLiveData<Source>()
        val factory = object : DataSource.Factory<Int, T>() {
            override fun create(): DataSource<Int, T> =
                Source(MutableLiveData(), MutableLiveData()).also { sources.postValue(it) }
        }
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).apply(block).build()
        return Listing(
            pagedList = LivePagedListBuilder(factory, config).build(),
            networkState = sources.switchMap { it.networkState },
            refreshState = sources.switchMap { it.refreshState },
            refresh = { sources.value?.invalidate() },
            // A failed page is asked again by reloading from the first position.
            retry = { sources.value?.invalidate() }
        )
    }
}

fun <T : Any> positionalPaging(block: PositionalPaging<T>.() -> Unit): PositionalPaging<T> =
    PositionalPaging<T>().apply(block)
