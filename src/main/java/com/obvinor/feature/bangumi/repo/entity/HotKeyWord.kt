/*
 * Hot search keyword that Gson maps from JSON keys such as "HotKeywordName" and "SearchTimes" and
 * that Room stores keyed by id. When no date is supplied, updateTime defaults to the time the
 * object was created.
 */
package com.obvinor.feature.bangumi.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity
data class HotKeyWord(
    @SerializedName("HotKeywordId")
    @PrimaryKey var id: String,

    @SerializedName("HotKeywordName")
    @ColumnInfo var name: String? = null,

    @SerializedName("SearchTimes")
    @ColumnInfo var searchTimes: Long = 0,

    @SerializedName("Index")
    @ColumnInfo var index: Int = 0,

    @SerializedName("ChangeDate")
    @ColumnInfo var updateTime: Date = Date()
) {

    /**
     * Room ignores this constructor. It creates a keyword with an empty id and every other field
     * at its default.
     */
    @Ignore
    constructor() : this("")
}
