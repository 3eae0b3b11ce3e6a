package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 外观的主题：颜色与模型文件（相对于外观目录）
 */
@Entity(tableName = "persona_themes", indices = [Index(value = ["persona", "appearance", "machine_name"], name = "pat", unique = true)])
data class Theme(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var name: String,
    @ColumnInfo(name = "machine_name") var machineName: String,
    var persona: String,
    var appearance: String,
    var color: String,
    @ColumnInfo(name = "model_path") var modelPath: String,
    var priority: Int,
)
