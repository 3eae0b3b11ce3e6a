package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * 人格动作：一句台词，及其语音、动作文件（相对于所属动作包的路径）
 */
@Entity(tableName = "persona_actions")
data class Action(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var persona: String,
    /** 所属动作包 */
    var pkg: String,
    var group: String,
    var doc: String,
    var audio: String? = null,
    var motion: String? = null,
    @ColumnInfo(name = "fade_in") var fadeIn: Int = Reaction.DEFAULT_FADE_IN,
    @ColumnInfo(name = "fade_out") var fadeOut: Int = Reaction.DEFAULT_FADE_OUT,
)
