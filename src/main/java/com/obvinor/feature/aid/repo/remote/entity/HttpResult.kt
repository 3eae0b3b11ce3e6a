/*
 * Gson envelope holding a numeric code, message and typed body, shown to callers as an ApiResult.
 */
package com.obvinor.feature.aid.repo.remote.entity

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
     * ApiResult needs a string code, so the number is converted, e.g. 200 becomes "200".
     */
    override val code: String
        get() = codeNum.toString()

    override fun toString(): String {
        return "HttpResult(codeNum=$codeNum, msg=$msg, body=$body)"
    }
}
