/*
 * Generic response envelope parsed from the JSON fields code, msg and body; for example, codeNum
 * 200 reports code "200" through ApiResult.
 */
package com.obvinor.feature.wallpaper.repo.entity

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

    override val code: String get() = codeNum.toString()

}
