/*
 * Carries the server's reply about an app upgrade and lets it pass between components as a
 * Parcelable. Every field has a default, so an instance built with no arguments reports the app as
 * already latest, with empty strings and zero numbers. Fields are written and read back in one
 * fixed order, with each boolean stored as a single byte.
 */
package com.obvinor.lib.supervisor.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetAppUpgradeReply(
    /**
     * 是否已最新版本
     */
    val isLatest: Boolean = true,
    /**
     * app名称
     */
    val appName: String = "",
    /**
     * app版本
     */
    val version: String = "",
    /**
     * app版本号
     */
    val versionNumber: Int = 0,
    /**
     * 升级简介
     */
    val intro: String = "",
    /**
     * 是否强制更新
     */
    val forced: Boolean = false,
    /**
     * 升级apk uri
     */
    val url: String = "",
    /**
     * 升级包校验hash
     */
    val hash: String = "",
    /**
     * 发版日期
     */
    val publishTime: Long = 0,
    /**
     * 升级包大小
     */
    val fileSize: Long = 0,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string comes back as
     * empty, and any nonzero byte counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isLatest) 1 else 0)
        parcel.writeString(appName)
        parcel.writeString(version)
        parcel.writeInt(versionNumber)
        parcel.writeString(intro)
        parcel.writeByte(if (forced) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(hash)
        parcel.writeLong(publishTime)
        parcel.writeLong(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding instances from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<GetAppUpgradeReply> {
        override fun createFromParcel(parcel: Parcel): GetAppUpgradeReply {
            return GetAppUpgradeReply(parcel)
        }

        override fun newArray(size: Int): Array<GetAppUpgradeReply?> {
            return arrayOfNulls(size)
        }
    }
}
