package paging

/** One page of rows from the server, with the number of rows there are in all. */
interface PageResult2<T> {
    val data: List<T>
    val totalCount: Int
}
