/*
 * Describes one title from JSON with capitalised keys: its icon, whether it is owned, its
 * selection index and how many may be selected at once.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM gets a no-argument constructor and Gson keeps these
 * defaults for keys the JSON omits.
 */
data class UserTitle(
        @SerializedName("IconUrl")
        var iconUrl: String? = null,
        @SerializedName("Description")
        var description: String? = null,
        @SerializedName("IsOwn")
        var own: Boolean = false,
        @SerializedName("TitleId")
        var titleId: String = "",
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("SelectIndex")
        var selectIndex: Int = 0,
        @SerializedName("MaxSelectCount")
        var maxSelectCount: Int = 0,
        @SerializedName("Access")
        var access: String? = null
)
