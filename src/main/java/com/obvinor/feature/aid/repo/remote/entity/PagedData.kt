/*
 * Gson page of rows, page number and total that serves callers as a PageResult2.
 */
package com.obvinor.feature.aid.repo.remote.entity

import com.google.gson.annotations.SerializedName
import paging.PageResult2

class PagedData<T>(
    @SerializedName("rows")
    var rows: List<T> = arrayListOf(),

    @SerializedName("page")
    var page: Int = 0,

    @SerializedName("total")
    var total: Int = 0
) : PageResult2<T> {

    override val data: List<T>
        get() = rows

    /**
     * Gives the server's total, not the size of the current rows.
     */
    override val totalCount: Int
        get() = total
}
