package za

import com.google.gson.annotations.SerializedName

/** Body of the account and password login. */
data class LoginRequest(
    @SerializedName("Account")
    val account: String,
    @SerializedName("Password")
    val password: String
)
