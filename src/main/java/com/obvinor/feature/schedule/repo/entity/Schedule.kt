/*
 * Defines the stored schedule record, a Room table row that is also parcelable, along with the
 * integer codes its columns hold for ring types, weekday bits and schedule types. Records are
 * built from templates by fromTypeTpl. Titles and icons are looked up again from the stored type
 * through ScheduleTypeTmpl. The repeat rule is a seven-bit mask laid out in Calendar day order, so
 * a plain shift reads it. Derived values such as ringTime and snoozedTime are recomputed on every
 * read and are neither columns nor parcelled.
 */
package com.obvinor.feature.schedule.repo.entity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import calculator.ScheduleCalculator
import com.obvinor.feature.schedule.R
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * @see ScheduleType
 */
@Entity(tableName = Schedule.TABLE_NAME)
@Parcelize
data class Schedule(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,

    @ColumnInfo
    var intent: Intent? = null,

    @ColumnInfo
    var doc: String = "",

    @ColumnInfo
    var image: String? = null,

    @ColumnInfo
    var fireTime: Long = 0,

    @ColumnInfo
    var repeat: Boolean = false,

    /** @see ScheduleDay */
    @ColumnInfo
    var repeatRule: Int = 0,

    @ColumnInfo
    var snoozingTime: Long = 0,

    /**
     * @see ScheduleType
     */
    @ColumnInfo
    var type: Int = 1,

    /**
     * @see ScheduleRingType
     */
    @ColumnInfo
    var ringType: Int = RING_TYPE_AIBO,

    @ColumnInfo
    var ring: String = "",

    @ColumnInfo
    var vibrationAlong: Boolean = true,

    @ColumnInfo
    var enabled: Boolean = true,

    @ColumnInfo
    var visible: Boolean = true,

    @ColumnInfo
    var isNext: Boolean = false
) : Parcelable {
    /**
     * These are compile-time constants, so the ScheduleDay, ScheduleRingType and ScheduleType
     * annotations can list them and the entity annotation can name the table.
     */
    companion object {
        const val TABLE_NAME = "schedules"

        /**
         * Stored in ringType. RING_TYPE_AIBO is the column default and the value fromTypeTpl
         * always writes.
         */
        const val RING_TYPE_AIBO = 1
        const val RING_TYPE_TONE = 2
        const val RING_TYPE_AUDIO = 3
        const val RING_TYPE_NONE = 4

        /**
         * 一周七天占七位，位运算
         */
        const val SUN = 0x01 shl 0
        /**
         * Bit k stands for Calendar day k + 1: SUN is bit 0 (1), MON is bit 1 (2), and so on up to
         * SAT at bit 6 (64), which is why isRepeatingCalendarDay shifts by day - 1.
         */
        const val MON = 0x02 shl 0
        const val TUE = 0x02 shl 1
        const val WED = 0x02 shl 2
        const val THU = 0x02 shl 3
        const val FRI = 0x02 shl 4
        const val SAT = 0x02 shl 5
        /**
         * 0x3E is 2 + 4 + 8 + 16 + 32, the MON to FRI bits, and 0x7F sets all seven bits.
         */
        const val WEEKDAY_WORK_DAY = 0x3E // 工作日
        const val WEEKDAY_NONE_REPEAT = 0x00 // 不重复
        const val WEEKDAY_EVERY_DAY = 0x7F // 每天

        /**
         * Type codes run from 1 to 14 with no gaps, and the type column defaults to 1.
         */
        const val TYPE_GOOD_MORNING = 1
        const val TYPE_GOOD_EVENING = 2
        const val TYPE_BREAKFAST = 3   // 早餐
        const val TYPE_LUNCH = 4       // 午餐
        const val TYPE_DINNER = 5      // 晚餐
        const val TYPE_SCHOOL = 6
        const val TYPE_JOB = 7
        const val TYPE_WORK = 8        // 工作
        const val TYPE_HOMEWORK = 9    // 作业
        const val TYPE_DATE = 10       // 约会
        const val TYPE_CUSTOM = 11     // 自定义
        const val TYPE_BIRTHDAY = 12   // 生日
        const val TYPE_BAN = 13        // 强制
        const val TYPE_GOODNIGHT = 14  // 晚安

        /**
         * Both lookups go through ScheduleTypeTmpl.from, so a type code must resolve there to
         * yield an icon or a title string resource.
         */
        @DrawableRes
        fun getIconResByType(@ScheduleType type: Int): Int = ScheduleTypeTmpl.from(type).icon

        fun getTitleByType(context: Context, @ScheduleType type: Int): String {
            return context.getString(ScheduleTypeTmpl.from(type).title)
        }

        fun fromContentValues(values: ContentValues): Schedule {
            return Schedule()
        }

        /**
         * Builds an unsaved record from a template, with id null so Room generates one on insert.
         * doc is resolved as a string resource through context, fireTime comes from
         * todayTimeMillis, and the template's action goes into the ring column. Snoozing starts at
         * 0, vibration and enabled are on, isNext is off, and visibility follows the template.
         */
        fun fromTypeTpl(context: Context, typeTmpl: ScheduleTypeTmpl): Schedule {
            return Schedule(
                null,
                typeTmpl.intent,
                context.getString(typeTmpl.doc),
                null,
                typeTmpl.todayTimeMillis,
                typeTmpl.repeat,
                typeTmpl.repeatRule,
                0,
                typeTmpl.type,
                RING_TYPE_AIBO,
                typeTmpl.action,
                true,
                enabled = true,
                visible = typeTmpl.visible,
                isNext = false
            )
        }
    }

    @Ignore
    constructor() : this(null)

    /**
     * Both editable and operable are false only for TYPE_GOODNIGHT.
     */
    val editable: Boolean get() = type != TYPE_GOODNIGHT

    val operable: Boolean get() = type != TYPE_GOODNIGHT

    @get:DrawableRes
    val iconRes: Int get() = getIconResByType(type)

    /**
     * Recomputed by ScheduleCalculator from this record on each read.
     */
    val ringTime: Long get() = ScheduleCalculator.calculateRingTime(this)

    /**
     * For fireTime 1000 and snoozingTime 300 this gives 1300, and isSnoozed is true whenever
     * snoozingTime is above zero.
     */
    val snoozedTime: Long get() = fireTime + snoozingTime

    val isSnoozed: Boolean get() = snoozingTime > 0L

    fun getTitle(context: Context): String = getTitleByType(context, type)

    /** [day] is a [Calendar] day of week, from [Calendar.SUNDAY] to [Calendar.SATURDAY]. */
    fun isRepeatingCalendarDay(day: Int): Boolean = (repeatRule ushr (day - 1) and 1) > 0

    /**
     * The three named masks get their own label. Any other mask becomes the short day names joined
     * with no separator, Sunday first, so SUN or SAT (0x41) gives the Sunday label and then the
     * Saturday label.
     */
    fun getRepeatName(context: Context): String {
        return when (repeatRule) {
            WEEKDAY_NONE_REPEAT -> context.getString(R.string.schedule_repeat_not)
            WEEKDAY_WORK_DAY -> context.getString(R.string.schedule_repeat_workday)
            WEEKDAY_EVERY_DAY -> context.getString(R.string.schedule_repeat_everyday)
            else -> {
                var name = ""
                if (isRepeatingCalendarDay(Calendar.SUNDAY)) name += context.getString(R.string.schedule_week_sun)
                if (isRepeatingCalendarDay(Calendar.MONDAY)) name += context.getString(R.string.schedule_week_mon)
                if (isRepeatingCalendarDay(Calendar.TUESDAY)) name += context.getString(R.string.schedule_week_tue)
                if (isRepeatingCalendarDay(Calendar.WEDNESDAY)) name += context.getString(R.string.schedule_week_wed)
                if (isRepeatingCalendarDay(Calendar.THURSDAY)) name += context.getString(R.string.schedule_week_thu)
                if (isRepeatingCalendarDay(Calendar.FRIDAY)) name += context.getString(R.string.schedule_week_fri)
                if (isRepeatingCalendarDay(Calendar.SATURDAY)) name += context.getString(R.string.schedule_week_sat)
                name
            }
        }
    }

    /**
     * Compares the same fifteen fields in the same order as hashCode, so equal records always hash
     * alike; the exact class check makes every other type unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Schedule::class.java != other?.javaClass) return false

        other as Schedule

        if (id != other.id) return false
        if (intent != other.intent) return false
        if (doc != other.doc) return false
        if (image != other.image) return false
        if (fireTime != other.fireTime) return false
        if (repeat != other.repeat) return false
        if (repeatRule != other.repeatRule) return false
        if (snoozingTime != other.snoozingTime) return false
        if (type != other.type) return false
        if (ringType != other.ringType) return false
        if (ring != other.ring) return false
        if (vibrationAlong != other.vibrationAlong) return false
        if (enabled != other.enabled) return false
        if (visible != other.visible) return false
        return isNext == other.isNext
    }

    /**
     * Starts from id, or 0 when it is null, and folds in each field with the factor 31; Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (intent?.hashCode() ?: 0)
        result = 31 * result + doc.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + fireTime.hashCode()
        result = 31 * result + repeat.hashCode()
        result = 31 * result + repeatRule
        result = 31 * result + snoozingTime.hashCode()
        result = 31 * result + type
        result = 31 * result + ringType
        result = 31 * result + ring.hashCode()
        result = 31 * result + vibrationAlong.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + isNext.hashCode()
        return result
    }

    /**
     * Prints the columns only, so derived values such as ringTime are left out and printing never
     * calls ScheduleCalculator.
     */
    override fun toString(): String {
        return "Schedule(id=$id, intent=$intent, doc='$doc', image=$image, fireTime=$fireTime, repeat=$repeat, " +
            "repeatRule=$repeatRule, snoozingTime=$snoozingTime, type=$type, ringType=$ringType, ring='$ring', " +
            "vibrationAlong=$vibrationAlong, enabled=$enabled, visible=$visible, isNext=$isNext)"
    }
}
