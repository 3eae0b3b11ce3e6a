/*
 * Carries a third-party login request: Gson maps its fields to the server's JSON keys, and
 * Parcelable lets it pass between Android components.
 */
package com.obvinor.feature.user.repo.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OAuthLoginForm(
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("OpenId")
    var openId: String?,
    @SerializedName("AccessToken")
    var accessToken: String? = null,
    @SerializedName("QqNickName")
    var qqName: String? = null,
    @SerializedName("WxNickName")
    var wxName: String? = null,
    @SerializedName("BilibiliNickName")
    var bilibiliName: String? = null,
    @SerializedName("UnionId")
    var unionId: String? = null,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(openId)
        parcel.writeString(accessToken)
        parcel.writeString(qqName)
        parcel.writeString(wxName)
        parcel.writeString(bilibiliName)
        parcel.writeString(unionId)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android can find the static CREATOR field when it rebuilds the object from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OAuthLoginForm> {
        override fun createFromParcel(parcel: Parcel): OAuthLoginForm = OAuthLoginForm(parcel)

        /**
         * Returns an all-null array of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OAuthLoginForm?> = arrayOfNulls(size)
    }
}
