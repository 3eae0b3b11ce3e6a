/*
 * Holds the title, description, picture URL and link of a shared article. The SerializedName
 * annotations map Gson's JSON keys to these fields, and the Parcelable methods let the object
 * travel in Intents or Bundles.
 */
package com.obvinor.mimikkoui.share

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * ShareInfo 分享的文章信息
 */
data class ShareInfo(
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("PictureUrl") val pic: String? = null,
    @SerializedName("Url") val link: String? = null
) : Parcelable {

    /**
     * Reads the four strings in the same order that writeToParcel writes them. Changing either
     * order would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(pic)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcels, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            return ShareInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }
    }

}
