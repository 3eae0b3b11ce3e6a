/*
 * Holds only an isValid flag, which stays false when the field is absent.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class UserVipInfo(
    @SerializedName("isValid")
    val isValid: Boolean = false,
)
