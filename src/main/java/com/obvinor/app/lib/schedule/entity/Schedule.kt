/*
 * Defines the stored, parcelable schedule row and builds one from a type template. fromTypeTpl
 * copies the template's intent, flags and ring settings and resolves its title from string
 * resources. It turns the template's minutes-since-midnight into that time today. The id stays
 * null so Room assigns it on insert.
 */
package com.obvinor.app.lib.schedule.entity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.schedule2.ScheduleType
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * One schedule: what it opens, its title, when it rings and how. scheduleId is null until it is
 * stored.
 */
@Entity
@Parcelize
data class Schedule(
    val intent: Intent? = null,
    val title: String = "",
    val image: String? = null,
    val fireTime: LocalDateTime = LocalDateTime.now(),
    val vibrationAlong: Boolean = true,
    val ringType: Int = 1,
    val type: Int = 11,
    val ring: String = "",
    val visible: Boolean = true,
    @PrimaryKey(autoGenerate = true) val scheduleId: Long? = null
) : Parcelable {

    companion object {

        /**
         * 从类型模板创建日程实体。
         */
        fun fromTypeTpl(context: Context, typeTmpl: ScheduleType): com.obvinor.app.lib.schedule.entity.Schedule {
            val intent = typeTmpl.intent
            val title = context.getString(typeTmpl.nameRes)
            // timeMinutes 450 becomes today at 07:30. Values outside 0 to 1439 make LocalTime.of
            // throw DateTimeException.
            val fireTime = LocalDateTime.of(
                LocalDate.now(),
                LocalTime.of(
                    typeTmpl.timeMinutes / 60,
                    typeTmpl.timeMinutes % 60
                )
            )
            val vibration = typeTmpl.vibrationAlong
            // The local names are crossed: `ring` holds ringType and `ringAt` holds ring. The
            // positional arguments below put each one back into its matching field.
            val ring = typeTmpl.ringType
            val type = typeTmpl.type
            val ringAt = typeTmpl.ring
            val visible = typeTmpl.visible
            return com.obvinor.app.lib.schedule.entity.Schedule(
                intent,
                title,
                null,
                fireTime,
                vibration,
                ring,
                type,
                ringAt,
                visible
            )
        }

        /**
         * Uses ScheduleType.from for the lookup and returns that type's icon resource.
         */
        fun getIconResByType(type: Int): Int {
            return ScheduleType.from(type).iconRes
        }
    }
}
