package pc

/**
 * One page of a list read by page key: its items, where it starts in the whole list, the size of
 * the whole list, and the keys of the pages before and after it (null where there is none).
 */
interface PageResult<Key, T> {
    val data: List<T>
    val offset: Int
    val totalCount: Int
    val previousPageKey: Key?
    val nextPageKey: Key?
}
