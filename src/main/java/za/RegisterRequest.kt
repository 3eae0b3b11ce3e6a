package za

import com.google.gson.annotations.SerializedName

/** Body of the account registration. */
data class RegisterRequest(
    @SerializedName("UserName")
    val username: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("RePassword")
    val rePassword: String,
    @SerializedName("InviteCode")
    val inviteCode: String
)
