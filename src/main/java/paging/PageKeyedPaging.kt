package paging

import com.obvinor.lib.bustlink.network.paging.PageKeyedBustDataSourceFactory

/**
 * Paging by page key: the block sets the page request (`request { key, size -> ... }`, the key is
 * null for the first page); `createPagedList { ... }` builds the [Listing].
 */
fun <Key : Any, Value : Any> pageKeyedPaging(
    block: PageKeyedBustDataSourceFactory<Key, Value>.() -> Unit
): PageKeyedBustDataSourceFactory<Key, Value> = PageKeyedBustDataSourceFactory<Key, Value>().apply(block)
