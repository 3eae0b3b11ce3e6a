/*
 * Wraps a payload of type T read from the capitalized JSON key Value.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class HttpResponseV2<T>(
    @SerializedName("Value")
    val value: T? = null
)
