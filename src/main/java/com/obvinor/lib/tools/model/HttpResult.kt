package com.obvinor.lib.tools.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import response.ApiResult

@Keep
data class HttpResult<T>(
    @SerializedName("code") val codeNum: Int = 0,
    @SerializedName("msg") override val msg: String? = null,
    @SerializedName("body") val body: T? = null
) : ApiResult {
    /**
     * ApiResult wants a string code, so the number is rendered as text, e.g. 200 becomes "200".
     */
    override val code: String
        get() = this.codeNum.toString()
}
