/*
 * Maps a JSON response with code, msg and body onto ApiResult.
 */
package com.obvinor.feature.market.repo.remote.entity

import com.google.gson.annotations.SerializedName
import response.ApiResult

data class HttpResult<T>(
    @SerializedName("code")
    var codeNum: Int = 0,

    @SerializedName("msg")
    override var msg: String? = null,

    @SerializedName("body")
    var body: T? = null,
) : ApiResult {
    /**
     * The numeric code is exposed as text, so 200 becomes "200".
     */
    override val code: String
        get() = codeNum.toString()
}
