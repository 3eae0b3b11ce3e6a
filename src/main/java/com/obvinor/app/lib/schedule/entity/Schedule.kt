package com.obvinor.app.lib.schedule.entity

import android.content.Context
import app.schedule2.ScheduleType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class Schedule {

    companion object {

        /**
         * 从类型模板创建日程实体。
         */
        fun fromTypeTpl(context: Context, typeTmpl: ScheduleType): com.obvinor.app.lib.schedule.entity.Schedule {
            val intent = typeTmpl.intent
            val title = context.getString(typeTmpl.nameRes)
            // timeMinutes counts minutes since midnight and must be 0..1439, or LocalTime.of
            // throws; 450 gives 07:30 on today's date.
            val fireTime = LocalDateTime.of(
                LocalDate.now(),
                LocalTime.of(
                    typeTmpl.timeMinutes / 60,
                    typeTmpl.timeMinutes % 60
                )
            )
            val vibration = typeTmpl.vibrationAlong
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
         * Unknown codes resolve through ScheduleType.from, and the icon comes from whatever type
         * it returns.
         */
        fun getIconResByType(type: Int): Int {
            return ScheduleType.from(type).iconRes
        }
    }
}
