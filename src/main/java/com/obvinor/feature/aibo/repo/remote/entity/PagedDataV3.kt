/*
 * Paged response that extends the V3 envelope, keeping the items in body and adding a page number,
 * a next flag and a total so PageResult can page by number.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName
import pc.PageResult

class PagedDataV3<T>(
    code: String,
    msg: String,
    body: ArrayList<T>?,
    @SerializedName(value = "page")
    val page: Int,
    @SerializedName(value = "next")
    val next: Boolean,
    @SerializedName(value = "total")
    override var totalCount: Int,
) : HttpResultV3<ArrayList<T>>(code, msg, body), PageResult<Int, T> {

    override var offset: Int = 0

    override val data: List<T>
        get() {
            // A missing data array yields an empty list instead of null.
            return body ?: emptyList()
        }

    /**
     * With page 3 and next true the key is 4; next false ends paging.
     */
    override val nextPageKey: Int?
        get() =
            if (next) (page + 1)
            else null

    /**
     * Page 1 or lower has no previous key.
     */
    override val previousPageKey: Int?
        get() = if (page > 1) (page - 1)
        else null
}
