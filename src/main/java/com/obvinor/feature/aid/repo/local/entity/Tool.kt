/*
 * Holds one tool entry, mostly as resource ids, and makes it passable through a Parcel.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR rebuilds instances on
 * the receiving side.
 */
package com.obvinor.feature.aid.repo.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 工具数据实体类
 *
 * @param id 工具 ID
 * @param title 工具标题资源 ID
 * @param icon 工具图标资源 ID
 * @param text 工具文本资源 ID
 * @param content 工具内容资源 ID
 */
data class Tool(
    val id: String?,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val text: Int?,
    @DrawableRes val content: Int
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order on only one
     * side shifts values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(title)
        parcel.writeInt(icon)
        // text may be null, so it goes through writeValue, which records a type marker. readValue
        // then returns either an Int or null.
        parcel.writeValue(text)
        parcel.writeInt(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tool> {
        override fun createFromParcel(parcel: Parcel): Tool {
            return Tool(parcel)
        }

        override fun newArray(size: Int): Array<Tool?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Tool(id=$id, title=$title, icon=$icon, text=$text, content=$content)"
    }
}
