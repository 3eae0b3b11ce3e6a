/*
 * Room entity and Gson model for a hot search keyword, keyed by its server id, carrying a search
 * count, an ordering index and a change date.
 */
package com.obvinor.feature.wallpaper.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity
data class HotKeyWord(
    @PrimaryKey
    @SerializedName("HotKeywordId")
    var id: String,
    @ColumnInfo
    @SerializedName("HotKeywordName")
    var name: String? = null,
    @ColumnInfo
    @SerializedName("SearchTimes")
    var searchTimes: Long = 0,
    @ColumnInfo
    @SerializedName("Index")
    var index: Int = 0,
    @ColumnInfo
    @SerializedName("ChangeDate")
    var updateTime: Date = Date(),
) {

    @Ignore
    constructor() : this("")

}
