/*
 * Wraps one JSON value read from either "Value" or "value".
 */
package com.obvinor.feature.market.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class HttpBody<T>(
    @SerializedName(value = "Value", alternate = ["value"])
    val value: T
)
