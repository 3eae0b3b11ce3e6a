package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the website sign-in: the token the website last handed out, null on the first visit.
 */
data class TokenRequest(
    @SerializedName("token")
    val token: String?
)
