/*
 * One page of a server list, parsed from rows, page and total, and handed to paging code as
 * PageResult2's data and totalCount.
 */
package com.obvinor.feature.wallpaper.repo.entity

import com.google.gson.annotations.SerializedName
import paging.PageResult2

class PagedData<T>(
    @SerializedName("rows")
    var rows: List<T> = ArrayList(),
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("total")
    var total: Int = 0,
) : PageResult2<T> {

    override val data: List<T> get() = rows

    override val totalCount: Int get() = total

}
