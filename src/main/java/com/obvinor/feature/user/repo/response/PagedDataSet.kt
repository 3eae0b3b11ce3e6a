/*
 * One page of T rows with its page number and total count; the rows default to an empty list.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class PagedDataSet<T>(
    @SerializedName("rows")
    val rows: List<T> = arrayListOf(),
    @SerializedName("page")
    val page: Long = 0,
    @SerializedName("total")
    val total: Long = 0
)
