package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the teen-mode (youth guardian) calls: the four-digit password the user typed.
 */
data class TeenModePasswordBody(
    @SerializedName("password")
    val password: String
)
