package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 动作记录：人格说过的一句话
 */
@Entity(tableName = "action_records")
data class ActionRecord(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var subject: String,
    var group: String,
    var doc: String,
    var time: Long,
)
