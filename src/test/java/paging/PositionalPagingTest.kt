package paging

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PositionalPagingTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFailedRefreshAfterScrollingShowsAnEmptyListAndTheError() {
        var fail = false
        val listing = positionalPaging<String> {
            setRequest { position, count ->
                if (fail) error("offline")
                object : PageResult2<String> {
                    override val data = (position until minOf(position + count, 100)).map { "item$it" }
                    override val totalCount = 100
                }
            }
        }.toPaging { setPageSize(10).setInitialLoadSizeHint(10) }
        var list: PagedList<String>? = null
        var refresh: NetworkState? = null
        listing.pagedList.observeForever(Observer { list = it })
        listing.refreshState.observeForever(Observer { refresh = it })
        idleUntil { list?.isNotEmpty() == true }
        while (list!!.size < 60) {
            val size = list!!.size
            list!!.loadAround(size - 1)
            idleUntil { list!!.size > size }
        }

        val scrolled = list
        fail = true
        listing.refresh()
        idleUntil { list !== scrolled }
        assertEquals(NetworkState.Status.FAILED, refresh?.status)
        assertEquals(emptyList<String>(), list!!.toList())
    }
}
