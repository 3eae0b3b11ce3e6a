/*
 * Result envelope of a numeric code, a message and a body of type T; it satisfies ApiResult, which
 * takes the code as text.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

import response.ApiResult

data class HttpResult<T>(
    @SerializedName("code")
    val codeNum: Int = 0,
    @SerializedName("msg")
    override val msg: String? = null,
    @SerializedName("body")
    val body: T? = null
) : ApiResult {

    /**
     * A missing code stays 0, so this yields "0".
     */
    override val code: String
        get() = codeNum.toString()

}
