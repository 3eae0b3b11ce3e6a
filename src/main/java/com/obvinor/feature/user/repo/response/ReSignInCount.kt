/*
 * Reads a single integer from the JSON key Value, which defaults to 0.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

class ReSignInCount(
    @SerializedName("Value")
    val value: Int = 0
)
