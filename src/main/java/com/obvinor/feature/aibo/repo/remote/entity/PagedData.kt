/*
 * Gson-mapped page of rows with a page number and a total, also accepting the capitalized Items
 * and Total keys, and served to PageResult2 through rows and total.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName
import paging.PageResult2

class PagedData<T>(
    @SerializedName(value = "rows", alternate = ["Items"])
    var rows: List<T> = arrayListOf(),
    @SerializedName(value = "page")
    var page: Int = 0,
    @SerializedName(value = "total", alternate = ["Total"])
    var total: Int = 0,
) : PageResult2<T> {
    override val data: List<T>
        get() = rows
    override val totalCount: Int
        get() = total
}
