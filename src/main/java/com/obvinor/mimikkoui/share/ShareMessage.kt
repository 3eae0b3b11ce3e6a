/*
 * Wraps a ShareInfo with an image path, a text message and a request code, which defaults to -1
 * when none is given. Gson maps its JSON keys. When parcelled, the nested ShareInfo is written and
 * restored through ShareInfo's own Parcelable implementation.
 */
package com.obvinor.mimikkoui.share

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * ShareMessage 分享消息类
 */
data class ShareMessage(
    @SerializedName("shareInfo") val shareInfo: ShareInfo? = null,
    @SerializedName("imagePath") val imagePath: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("requestCode") val requestCode: Int = -1
) : Parcelable {
    /**
     * Passing ShareInfo's class loader lets readParcelable resolve the class name that
     * writeParcelable stored with the nested object. The fields after it must be read in the same
     * order as writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ShareInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shareInfo, flags)
        parcel.writeString(imagePath)
        parcel.writeString(message)
        parcel.writeInt(requestCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareMessage> {
        override fun createFromParcel(parcel: Parcel): ShareMessage {
            return ShareMessage(parcel)
        }

        override fun newArray(size: Int): Array<ShareMessage?> {
            return arrayOfNulls(size)
        }
    }
}
