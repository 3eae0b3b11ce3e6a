package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 人格动作包：台词、语音与动作文件所在的包
 */
@Entity(tableName = "persona_action_packs", indices = [Index(value = ["persona", "machine_name"], name = "pap", unique = true)])
data class ActionPack(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var name: String,
    @ColumnInfo(name = "machine_name") var machineName: String,
    var persona: String,
    var language: String,
    /** 阶段：动作包所属的成长阶段 */
    var level: Int,
    var tags: String,
    var path: String,
    var hash: String,
    var version: Int,
    var enabled: Boolean,
)
