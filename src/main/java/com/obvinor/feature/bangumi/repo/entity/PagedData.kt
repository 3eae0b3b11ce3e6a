/*
 * Holds one Gson-deserialized page of rows with its page index and total count, and exposes them
 * through PageResult2.
 */
package com.obvinor.feature.bangumi.repo.entity

import com.google.gson.annotations.SerializedName
import paging.PageResult2

class PagedData<T>(
    @SerializedName("rows")
    var rows: List<T> = mutableListOf(),

    @SerializedName("page")
    var page: Int = 0,

    @SerializedName("total")
    var total: Int = 0
) : PageResult2<T> {
    override val data: List<T>
        get() = rows

    override val totalCount: Int get() = total
}
