/*
 * Holds what one sign-in grants and how it is shown, read from JSON whose keys mix capitalized and
 * lowercase names; numeric fields fall back to 0 and text fields to null.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class SignInInformation(
    @SerializedName("Reward")
    val reward: Int = 0,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("PictureUrl")
    val pictureUrl: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("GetCoin")
    val coins: Int = 0,

    @SerializedName("GetExp")
    val exp: Int = 0,

    @SerializedName("signTime")
    val signTime: Long = 0
)
