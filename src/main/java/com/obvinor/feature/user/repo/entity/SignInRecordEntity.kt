/*
 * Room row for the sign_in_record table that pairs a user id with server and local timestamps.
 */
package com.obvinor.feature.user.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "sign_in_record"
)
/**
 * Leaving key null lets Room assign it on insert.
 */
data class SignInRecordEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "key")
    var key: Long? = null,
    @ColumnInfo(name = "userId")
    var userId: String,
    @ColumnInfo(name = "serverTime")
    var serverTime: Long = 0,
    @ColumnInfo(name = "localTime")
    var localTime: Long = 0,
)
