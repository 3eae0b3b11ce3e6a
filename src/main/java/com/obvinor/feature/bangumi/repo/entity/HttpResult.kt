/*
 * Response envelope with a numeric code, a message and a generic body. It satisfies ApiResult by
 * exposing the code as a string.
 */
package com.obvinor.feature.bangumi.repo.entity

import com.google.gson.annotations.SerializedName
import response.ApiResult

data class HttpResult<T>(

    @SerializedName("code")
    var codeNum: Int = 0,

    @SerializedName("msg")
    override var msg: String? = null,

    @SerializedName("body")
    var body: T? = null
) : ApiResult {

    /**
     * Converted on every read, so for example a codeNum of 200 yields "200".
     */
    override val code: String
        get() = codeNum.toString()
}
