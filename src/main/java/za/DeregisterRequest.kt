package za

import com.google.gson.annotations.SerializedName

/** Body of the deregistration calls: the phone number or e-mail, its code and, if given, why. */
data class DeregisterRequest(
    @SerializedName("Account")
    val account: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Reason")
    val reason: String? = null
)
