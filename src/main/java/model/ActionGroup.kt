package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 人格动作组：一类反应（如触摸、问候），带优先级
 */
@Entity(tableName = "persona_action_groups", indices = [Index(value = ["persona", "machine_name"], name = "pm", unique = true)])
data class ActionGroup(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var name: String,
    @ColumnInfo(name = "machine_name") var machineName: String,
    var persona: String,
    var priority: Int,
)
