package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list as a screen shows it: the pages, the state of the page loads and of the first load,
 * and the actions to load everything again or to retry a failed load.
 */
data class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
