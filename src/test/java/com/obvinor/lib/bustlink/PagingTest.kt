package com.obvinor.lib.bustlink

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.obvinor.lib.bustlink.network.paging.ItemKeyedBustDataSourceFactory
import com.obvinor.lib.bustlink.network.paging.PageKeyedBustDataSourceFactory
import com.obvinor.lib.bustlink.network.paging.PositionalBustDataSourceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paging.NetworkState
import paging.PageResult2
import pc.PageResult

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagingTest {

    private class Page(override val data: List<String>, key: Int) : PageResult<Int, String> {
        override val offset = key
        override val totalCount = 3
        override val previousPageKey: Int? = null
        override val nextPageKey: Int? = if (key < 2) key + 1 else null
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun failedFirstLoadReportsTheErrorAndRetryLoadsThePage() {
        var fail = true
        val factory = PageKeyedBustDataSourceFactory<Int, String>()
        factory.request { key, _ ->
            if (fail) error("offline")
            Page(listOf("item${key ?: 0}"), key ?: 0)
        }
        val listing = factory.createPagedList { setPageSize(1).setEnablePlaceholders(false) }
        var list: PagedList<String>? = null
        var state: NetworkState? = null
        listing.pagedList.observeForever(Observer { list = it })
        listing.refreshState.observeForever(Observer { state = it })

        idleUntil { state?.status == NetworkState.Status.FAILED }
        assertEquals("offline", state?.throwable?.message)

        fail = false
        listing.retry()
        idleUntil { state?.status == NetworkState.Status.SUCCESS && list?.isNotEmpty() == true }
        assertEquals("item0", list!![0])
    }

    @Test
    fun itemsLoadedBeforeTheFirstItemComeBeforeIt() {
        // A list of 0..9 whose first page is 3, 4, 5.
        val factory = ItemKeyedBustDataSourceFactory<Int, Int>()
        factory.mKeyGetter = { it }
        factory.fixedSize = true
        factory.mRequest = { key, count, before ->
            when {
                key == null -> listOf(3, 4, 5)
                before -> (maxOf(0, key - count) until key).toList()
                else -> (key + 1..minOf(9, key + count)).toList()
            }
        }
        val listing = factory.createPagedData { setPageSize(3).setEnablePlaceholders(false) }
        var list: PagedList<Int>? = null
        listing.pagedList.observeForever(Observer { list = it })
        idleUntil { list?.isNotEmpty() == true }

        list!!.loadAround(0)
        idleUntil { list!![0] != 3 }
        assertEquals(listOf(0, 1, 2, 3, 4, 5), list!!.take(6))
        assertEquals(list!!.size, list!!.toSet().size)
    }

    @Test
    fun aFailedRangeShowsInTheNetworkStateAndLeavesTheRefreshState() {
        val factory = PositionalBustDataSourceFactory<String>()
        factory.setRequest { position, limit ->
            if (position > 0) error("offline")
            object : PageResult2<String> {
                override val data = List(limit) { "item$it" }
                override val totalCount = 9
            }
        }
        val listing = factory.createListing {
            setPageSize(3).setInitialLoadSizeHint(3).setEnablePlaceholders(false)
        }
        var list: PagedList<String>? = null
        var refresh: NetworkState? = null
        var network: NetworkState? = null
        listing.pagedList.observeForever(Observer { list = it })
        listing.refreshState.observeForever(Observer { refresh = it })
        listing.networkState.observeForever(Observer { network = it })
        idleUntil { list?.isNotEmpty() == true && refresh?.status == NetworkState.Status.SUCCESS }

        list!!.loadAround(2)
        idleUntil { network?.status == NetworkState.Status.FAILED }
        assertEquals("offline", network?.throwable?.message)
        assertEquals(NetworkState.Status.SUCCESS, refresh?.status)
    }
}
