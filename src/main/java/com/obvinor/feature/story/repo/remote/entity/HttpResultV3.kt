/*
 * Wraps every response in a generic envelope that maps the JSON code and message onto ApiResult
 * and carries the payload of "data" in a nullable body.
 */
package com.obvinor.feature.story.repo.remote.entity

import com.google.gson.annotations.SerializedName
import response.ApiResult

open class HttpResultV3<T>(
        @SerializedName("code")
        override var code: String = "",
        @SerializedName("message")
        override var msg: String = "",
        @SerializedName("data")
        var body: T? = null,
) : ApiResult
