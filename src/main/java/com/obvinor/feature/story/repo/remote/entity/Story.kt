/*
 * Holds one story's metadata, filled by Gson through the SerializedName keys, and lets it pass
 * between Android components as a Parcelable. The Parcel constructor reads fields in the same
 * order writeToParcel writes them, and CREATOR hands each parcel to that constructor.
 */
package com.obvinor.feature.story.repo.remote.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Story(
  @SerializedName("id")
  val id: Int,
  @SerializedName("name")
  var title: String = "",
  @SerializedName("cover")
  var cover: String = "",
  @SerializedName("poster")
  var poster: String = "",
  @SerializedName("totalChaptersCount")
  var totalChaptersCount: Int = 0,
  @SerializedName("unlockChaptersCount")
  var unlockChaptersCount: Int = 0,
  @SerializedName("sort")
  var sort: Int = 0,
) : Parcelable {

  /**
   * Reads must follow writeToParcel's order: id, title, cover and poster, then the three counts; a
   * null string read becomes "".
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readInt(),
    parcel.readInt(),
    parcel.readInt(),
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(title)
    parcel.writeString(cover)
    parcel.writeString(poster)
    parcel.writeInt(totalChaptersCount)
    parcel.writeInt(unlockChaptersCount)
    parcel.writeInt(sort)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Story> {
    override fun createFromParcel(parcel: Parcel): Story {
      return Story(parcel)
    }

    override fun newArray(size: Int): Array<Story?> {
      return arrayOfNulls(size)
    }
  }
}
