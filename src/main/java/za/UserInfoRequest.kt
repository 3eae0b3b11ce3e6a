package za

import com.google.gson.annotations.SerializedName

/** Body of the profile update: the fields the user info screen edits, in the server's naming. */
class UserInfoRequest {
    @SerializedName("Sex")
    var sex: Int = 0
    @SerializedName("Region")
    var region: String? = null
    @SerializedName("Birthday")
    var birthday: String? = null
    @SerializedName("Identity")
    var identity: Int = 0
    @SerializedName("Signature")
    var signature: String? = null
}
