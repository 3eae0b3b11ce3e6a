/*
 * Holds one Gson-parsed page of items of type T, plus totals across all pages; missing totals stay
 * 0.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class HttpFeedbackPage<T>(
    @SerializedName("content")
    val content: List<T>? = null,
    @SerializedName("totalPages")
    val totalPages: Int = 0,
    @SerializedName("totalElements")
    val totalElements: Int = 0
)
