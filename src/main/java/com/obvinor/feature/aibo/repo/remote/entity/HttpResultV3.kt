/*
 * Open response envelope that maps the JSON code, message and data onto ApiResult; code and
 * message default to empty strings.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName
import response.ApiResult

open class HttpResultV3<T>(
    @SerializedName(value = "code")
    override var code: String = "",
    @SerializedName(value = "message")
    override var msg: String = "",
    @SerializedName(value = "data")
    var body: T? = null
) : ApiResult
