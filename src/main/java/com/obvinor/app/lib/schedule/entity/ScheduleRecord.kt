/*
 * Room row in schedule_records holding two work ids, a fire time and whether it has executed;
 * @Keep keeps shrinkers from removing or renaming it.
 */
package com.obvinor.app.lib.schedule.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Keep
@Entity(tableName = "schedule_records")
data class ScheduleRecord(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "pre_fire_work_id") val preFireWorkId: String? = null,
    @ColumnInfo(name = "fire_work_id") val fireWorkId: String? = null,
    @ColumnInfo(name = "fire_time") val fireTime: LocalDateTime? = null,
    @ColumnInfo(name = "has_executed") val hasExecuted: Boolean = false
)
