/*
 * Holds one item as Gson reads it from JSON, with each property renamed from the key given in its
 * annotation.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * The alternate name lets the machine name be read from either "code" or "Code"; writing uses
 * "code".
 */
data class AiboItem(
    @SerializedName(value = "code", alternate = ["Code"])
    var machineName: String? = null,
    @SerializedName("Favorability")
    var love: Int = 0,
    @SerializedName("IsDefault")
    var default: Boolean? = null,
    @SerializedName("Level")
    var level: Int = 0,
    @SerializedName("MaxFavorability")
    var maxLove: Int = 0,
    @SerializedName("ServantId")
    var servantId: String? = null,
    @SerializedName("ServantImageUrl")
    var imageUrl: String? = null,
    @SerializedName("ServantName")
    var name: String? = null,
    @SerializedName("ServantResource")
    var resource: String? = null,
    @SerializedName("Version")
    var version: Int = 0
)
