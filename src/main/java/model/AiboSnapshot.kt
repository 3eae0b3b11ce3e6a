package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已安装的人格：显示名，默认的外观、主题、动作包与位置，及其包文件
 */
@Entity(tableName = "personas")
data class AiboSnapshot(
    @PrimaryKey @ColumnInfo(name = "machine_name") var machineName: String,
    var name: String,
    @ColumnInfo(name = "default_skin") var defaultSkin: String,
    @ColumnInfo(name = "default_theme") var defaultTheme: String? = null,
    @ColumnInfo(name = "default_staging") var defaultStaging: String? = null,
    /** JSON 浮点数组：位置与缩放 */
    @ColumnInfo(name = "default_pos") var defaultPos: String = "[]",
    var path: String = "",
    var hash: String = "",
    var version: Int = 0,
)
