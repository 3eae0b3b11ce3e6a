package paging

/**
 * One page of a list read by position: its items and the size of the whole list.
 */
interface PageResult2<T> {
    val data: List<T>
    val totalCount: Int
}
