package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户对某个人格的设置：称呼、所选外观、主题与动作包、位置、上传的翻译
 */
@Entity(tableName = "persona_infos")
data class AiboInfo(
    @PrimaryKey var persona: String,
    var name: String? = null,
    @ColumnInfo(name = "display_name") var displayName: String? = null,
    var skin: String? = null,
    var theme: String? = null,
    var staging: String? = null,
    /** 应用内的位置（JSON 浮点数组） */
    var position: String? = null,
    /** 桌面上的位置（JSON 浮点数组） */
    @ColumnInfo(name = "external_position") var externalPosition: String? = null,
    @ColumnInfo(name = "local_translation") var localTranslation: String? = null,
    @ColumnInfo(name = "external_translation") var externalTranslation: String? = null,
)
