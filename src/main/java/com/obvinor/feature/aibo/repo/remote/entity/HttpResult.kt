/*
 * Gson-mapped response envelope with a numeric code, a message and an optional body, exposed to
 * callers as an ApiResult.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName
import response.ApiResult

data class HttpResult<T>(
    @SerializedName(value = "code")
    var codeNum: Int = 0,
    @SerializedName(value = "msg")
    override var msg: String? = null,
    @SerializedName(value = "body")
    var body: T? = null
) : ApiResult {

    /**
     * ApiResult wants a string code, so a JSON code of 200 reads as "200".
     */
    override val code: String
        get() = codeNum.toString()
}
