/*
 * Extends the envelope with paging fields and serves them through PageResult. data falls back to
 * an empty list when body is null. nextPageKey is page plus 1 only while next is true, and
 * previousPageKey exists only above page 1. For example, page 1 with next true gives a next key of
 * 2 and no previous key.
 */
package com.obvinor.feature.story.repo.remote.entity

import com.google.gson.annotations.SerializedName
import pc.PageResult

class PagedDataV3<T>(
        code: String,
        msg: String,
        body: List<T>?,
        @SerializedName("page")
        val page: Int,
        @SerializedName("next")
        val next: Boolean,
        @SerializedName("total")
        override val totalCount: Int,
) : HttpResultV3<List<T>>(code, msg, body), PageResult<Int, T> {
    override var offset: Int = 0
        private set

    override val data: List<T>
        get() = body ?: listOf()

    override val nextPageKey
        get() = if (next != null && next) page + 1 else null

    // 页数等于3时，前一页为2
    override val previousPageKey
        get() = if (page > 1) page - 1 else null
}
