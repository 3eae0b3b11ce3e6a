package com.obvinor.feature.user.ui.deregister

import com.google.gson.annotations.SerializedName

/** Body of the check whether an account may be deregistered; the server then sends it a code. */
data class CheckDeregisterableRequest(
    @SerializedName("Account")
    val account: String
)
