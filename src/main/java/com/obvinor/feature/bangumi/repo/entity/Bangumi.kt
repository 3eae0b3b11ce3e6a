/*
 * Holds one show both as a Gson-mapped model and as a Room row keyed by id. It also has helpers
 * that turn its status, episode, weekday and playtime fields into display text and a timestamp.
 */
package com.obvinor.feature.bangumi.repo.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.obvinor.feature.bangumi.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@Entity
data class Bangumi(

    @SerializedName("id")
    @PrimaryKey var id: String,

    @SerializedName("title")
    @ColumnInfo var title: String? = null,

    @SerializedName("cover")
    @ColumnInfo var cover: String? = null,

    @SerializedName("source")
    @ColumnInfo var source: String? = null,

    @SerializedName("url")
    @ColumnInfo var url: String? = null,

    @SerializedName("description")
    @ColumnInfo var description: String? = null,

    @SerializedName("weekday")
    @ColumnInfo var weekday: Int = 0,

    /**
     * Playtime text is like "22:00".
     */
    @SerializedName("playtime")
    @ColumnInfo var playtime: String? = null,

    @SerializedName("isSubscribable")
    @ColumnInfo var isSubscribable: Boolean = false,

    @SerializedName("episode")
    @ColumnInfo var episode: String? = null,

    /**
     * Status 0 means the bangumi is still updating.
     */
    @SerializedName("status")
    @ColumnInfo var status: Int = 0
) {

    /**
     * Room ignores this constructor. It builds an instance with an empty id and every other field
     * at its default.
     */
    @Ignore
    constructor() : this("")

    /**
     * Indicate whether the bangumi is followed.
     */
    @ColumnInfo
    var isFollowed: Boolean = false

    /**
     * A status of 0 selects the "update to" format, and any other status selects the ended format.
     * A null episode is passed into the format as-is.
     */
    fun getDisplayEpisode(context: Context): String {
        return if (status == 0) {
            context.getString(R.string.bangumi_format_update_to, episode)
        } else {
            context.getString(R.string.bangumi_format_end, episode)
        }
    }

    /**
     * A missing playtime is parsed as "00:00". The parsed Date falls on 1970-01-01 at that local
     * time, and DAY_OF_WEEK then moves it within that week using weekday + 1, so weekday 0 maps to
     * Calendar.SUNDAY. For example, "22:00" with weekday 1 gives the Monday of that week at 22:00.
     * If parsing yields null, the current time is returned.
     */
    fun getPlayTimeInMillis(): Long {
        val parsed = TIME_FORMAT.parse(playtime ?: "00:00")
        val calendar = parsed?.let {
            GregorianCalendar().apply {
                time = it
                set(Calendar.DAY_OF_WEEK, weekday + 1)
            }
        }

        return calendar?.time?.time ?: Date().time
    }

    companion object {

        /**
         * Each read creates a new 24-hour "HH:mm" formatter, so callers never share a
         * SimpleDateFormat instance.
         */
        val TIME_FORMAT: SimpleDateFormat
            get() = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
