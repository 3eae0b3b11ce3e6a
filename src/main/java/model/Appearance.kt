package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 人格外观（皮肤）：模型所在的目录与默认主题
 */
@Entity(tableName = "persona_appearances", indices = [Index(value = ["persona", "machine_name"], name = "pa", unique = true)])
data class Appearance(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var name: String,
    @ColumnInfo(name = "machine_name") var machineName: String,
    var persona: String,
    @ColumnInfo(name = "default_theme") var defaultTheme: String,
    var path: String,
    var hash: String,
    var version: Int,
)
