package ld

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One message of the AI chat with a character: who said it (role) and what. */
@Entity(tableName = "life_ai_record")
data class LifeAiRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val characterCode: String = "",
    val role: String = "",
    val content: String = "",
    val audioPath: String? = null,
    val createTime: Long = System.currentTimeMillis(),
)
