/*
 * Room row that links a bangumi id to a schedule id. The schedule id stays at INVALID_SCHEDULE_ID
 * (-1) until a real one is assigned.
 */
package com.obvinor.feature.bangumi.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class BangumiSchedule(
    @PrimaryKey()
    var bangumiId: String,

    @ColumnInfo()
    var scheduleId: Int = INVALID_SCHEDULE_ID
) {

    @Ignore
    constructor() : this("")

    companion object {

        const val INVALID_SCHEDULE_ID = -1
    }
}
