package listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list with the states of its loads: [networkState] for every page, [refreshState] for
 * the first one; [refresh] reloads from the first position.
 */
class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit
)
