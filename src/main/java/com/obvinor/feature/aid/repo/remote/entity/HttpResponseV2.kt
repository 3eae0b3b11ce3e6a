/*
 * Generic Gson wrapper that reads a response's "Value" field into a typed, nullable value.
 */
package com.obvinor.feature.aid.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class HttpResponseV2<T>(
    @SerializedName("Value")
    var value: T? = null,
) {
    override fun toString(): String {
        return "HttpResponseV2{" +
                "value=" + value +
                '}'
    }
}
