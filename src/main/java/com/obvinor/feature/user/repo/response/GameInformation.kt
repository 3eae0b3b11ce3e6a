/*
 * Gson model for a game record whose JSON keys are capitalised, such as "GameId" and "SaleDate".
 * SerializedName maps each key to a camel-case Kotlin property.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The three dates are java.util.Date, so Gson must convert their JSON values into Date objects.
 * The feedback models instead keep times as Long.
 */
data class GameInformation(
    @SerializedName("GameId")
    val gameId: String? = null,
    @SerializedName("Platform")
    val platform: String? = null,
    @SerializedName("GameName")
    val gameName: String? = null,
    @SerializedName("Url")
    val url: String? = null,
    @SerializedName("SaleDate")
    val saleDate: Date? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("CreationDate")
    val creationDate: Date? = null,
    @SerializedName("ChangeDate")
    val changeDate: Date? = null,
    @SerializedName("Editor")
    val editor: String? = null
)
