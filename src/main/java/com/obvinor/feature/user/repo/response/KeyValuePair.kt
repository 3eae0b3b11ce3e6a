/*
 * One Key/Value pair of strings read from JSON; both fields are nullable and can be reassigned.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class KeyValuePair (
    @SerializedName("Key")
    var key: String? = null,
    @SerializedName("Value")
    var value: String? = null
)
