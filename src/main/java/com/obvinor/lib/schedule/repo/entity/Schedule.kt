/*
 * Represents one scheduled item both as a Room row in the "schedules" table and as a Parcelable
 * that can be passed between Android components. Weekday repetition is kept in `repeatRule` as a
 * seven-bit mask, with Sunday in the lowest bit. The actual trigger time is `fireTime` plus the
 * `snoozingTime` offset, and computing the next occurrence is left to `ScheduleTimeCalculator`.
 * The companion object holds the bit and type constants and builds new instances from a
 * `ScheduleType` template. It also turns a type code into its icon and title through
 * `ScheduleType.from`.
 */
package com.obvinor.lib.schedule.repo.entity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.obvinor.lib.schedule.R
import kotlinx.parcelize.Parcelize
import templates.ScheduleType
import timing.ScheduleTimeCalculator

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
    var fireTime: Long = 0L,
    @ColumnInfo
    var repeat: Boolean = false,
    @ColumnInfo
    var repeatRule: Int = 0,
    @ColumnInfo
    var snoozingTime: Long = 0L,
    @ColumnInfo
    var type: Int = TYPE_1,
    @ColumnInfo
    var ringType: Int = 1,
    @ColumnInfo
    var ring: String = "",
    @ColumnInfo
    var vibrationAlong: Boolean = true,
    @ColumnInfo
    var enabled: Boolean = true,
    @ColumnInfo
    var visible: Boolean = true,
    @ColumnInfo
    var isNext: Boolean = false,
) : Parcelable {
    /**
     * Room is told to ignore this no-argument constructor. It passes only a null id, so every
     * other property takes its declared default, for example type `TYPE_1` and enabled true.
     */
    @Ignore
    constructor() : this(null)

    /**
     * True for every type except `TYPE_14`, which the code treats as the countdown type.
     * `isNotCountdownType` below computes exactly the same thing.
     */
    val isNotCountdown: Boolean
        get() = type != TYPE_14

    fun getRepeatText(context: Context): String {
        var text = ""
        // Only the exact masks get a single phrase: 0x3e for workdays and 0x7f for every day. Any
        // other mask joins the day strings from Sunday to Saturday. For example, 0x41 is the
        // Sunday bit 0x01 plus the Saturday bit 0x40, so it yields the sun string followed by the
        // sat string.
        text = if (repeatRule != REPEAT_NONE) {
            when (repeatRule) {
                REPEAT_WORKDAY -> {
                    context.getString(R.string.schedule_repeat_workday)
                }
                REPEAT_EVERYDAY -> {
                    context.getString(R.string.schedule_repeat_everyday)
                }
                else -> {
                    if (isRepeatOn(1)) text += context.getString(R.string.schedule_week_sun)
                    if (isRepeatOn(2)) text += context.getString(R.string.schedule_week_mon)
                    if (isRepeatOn(3)) text += context.getString(R.string.schedule_week_tue)
                    if (isRepeatOn(4)) text += context.getString(R.string.schedule_week_wed)
                    if (isRepeatOn(5)) text += context.getString(R.string.schedule_week_thu)
                    if (isRepeatOn(6)) text += context.getString(R.string.schedule_week_fri)
                    if (isRepeatOn(7)) text += context.getString(R.string.schedule_week_sat)
                    text
                }
            }
        } else {
            context.getString(R.string.schedule_repeat_not)
        }
        return text
    }

    fun getTypeTitle(context: Context): String {
        return Factory.getTypeTitle(
            context,
            this.type
        )
    }

    /**
     * Snoozing pushes the trigger later without changing `fireTime`. For example, fireTime 1000
     * with snoozingTime 300000 gives 301000.
     */
    fun getTriggerTime(): Long {
        return fireTime + snoozingTime
    }

    /**
     * The result is computed from the whole schedule on each call and is not written back into
     * `fireTime`.
     */
    fun getNextFireTime(): Long {
        return ScheduleTimeCalculator.calculateNextFireTime(
            this
        )
    }

    val isNotCountdownType: Boolean
        get() = type != TYPE_14

    @get:DrawableRes
    val typeIcon: Int
        get() = getTypeIcon(
            type
        )

    // Day 1 is Sunday; each day is one bit of repeatRule.
    fun isRepeatOn(day: Int): Boolean {
        // Parsed as ((repeatRule ushr (day - 1)) and 1) > 0, since `REPEAT_SUNDAY` is 1. For
        // repeatRule 0x3e and day 2, 0x3e ushr 1 is 0x1f, and 0x1f and 1 is 1, so the result is
        // true. For day 1, 0x3e and 1 is 0, so the result is false.
        return this.repeatRule ushr day - 1 and REPEAT_SUNDAY > 0
    }

    fun isSnoozing(): Boolean {
        return this.snoozingTime > 0L
    }

    /**
     * Compares the same fifteen constructor properties, in declaration order, that `hashCode`
     * combines. This keeps equal objects producing equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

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
     * Folds each field with the usual multiplier of 31. A null id or a null nullable field adds 0.
     * Int fields are added directly, and the other fields add their `hashCode()`.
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

    override fun toString(): String {
        return "Schedule(id=$id, intent=$intent, doc='$doc', image=$image, fireTime=$fireTime, " +
            "repeat=$repeat, repeatRule=$repeatRule, snoozingTime=$snoozingTime, type=$type, " +
            "ringType=$ringType, ring='$ring', vibrationAlong=$vibrationAlong, enabled=$enabled, " +
            "visible=$visible, isNext=$isNext)"
    }

    companion object Factory {
        const val TABLE_NAME = "schedules"

        /**
         * Each weekday is one bit, Sunday 0x01 through Saturday 0x40. `REPEAT_EVERYDAY` sets all
         * seven bits. `REPEAT_WORKDAY` is the Monday to Friday bits: 0x02 + 0x04 + 0x08 + 0x10 +
         * 0x20 = 0x3e.
         */
        const val REPEAT_NONE = 0
        const val REPEAT_SUNDAY = 0x00000001
        const val REPEAT_MONDAY = 0x00000002
        const val REPEAT_TUESDAY = 0x00000004
        const val REPEAT_WEDNESDAY = 0x00000008
        const val REPEAT_THURSDAY = 0x00000010
        const val REPEAT_FRIDAY = 0x00000020
        const val REPEAT_SATURDAY = 0x00000040
        const val REPEAT_EVERYDAY = 0x0000007f
        const val REPEAT_WORKDAY = 0x0000003e

        /**
         * These are the type codes stored in `type`. `TYPE_14` is the one singled out by the
         * countdown checks.
         */
        const val TYPE_1 = 0x00000001
        const val TYPE_2 = 0x00000002
        const val TYPE_3 = 0x00000003
        const val TYPE_4 = 0x00000004
        const val TYPE_5 = 0x00000005
        const val TYPE_6 = 0x00000006
        const val TYPE_7 = 0x00000007
        const val TYPE_8 = 0x00000008
        const val TYPE_9 = 0x00000009
        const val TYPE_10 = 10
        const val TYPE_11 = 11
        const val TYPE_12 = 12
        const val TYPE_13 = 13
        const val TYPE_14 = 14

        const val RING_TYPE_1 = 1
        const val RING_TYPE_2 = 2
        const val RING_TYPE_3 = 3
        const val RING_TYPE_4 = 4

        fun fromContentValues(values: ContentValues): Schedule {
            return Schedule()
        }

        /**
         * The template's `doc` is a string resource id, resolved here into text. The arguments are
         * positional and must follow the primary constructor's order. The id is null so Room
         * generates it, and image is null. Snoozing time is 0, ring type is fixed at 1, vibration
         * and enabled are both true, and isNext is false.
         */
        fun fromTemplate(context: Context, typeTmpl: ScheduleType): Schedule {
            val intent = typeTmpl.intent
            val doc = context.getString(typeTmpl.doc)
            val startTime = typeTmpl.startTime
            val repeat = typeTmpl.repeat
            val repeatRule = typeTmpl.repeatRule
            val type = typeTmpl.type
            val ringType = 1
            val ring = typeTmpl.ring
            val visible = typeTmpl.visible
            return Schedule(
                null,
                intent,
                doc,
                null,
                startTime,
                repeat,
                repeatRule,
                0L,
                type,
                ringType,
                ring,
                true,
                true,
                visible,
                false
            )
        }

        /**
         * Looks up the `ScheduleType` for the code and returns that type's drawable resource id.
         */
        @DrawableRes
        fun getTypeIcon(type: Int): Int {
            return ScheduleType.from(
                type
            ).icon
        }

        /**
         * Resolves the `ScheduleType`'s title resource id into a localized string using the given
         * context.
         */
        fun getTypeTitle(context: Context, type: Int): String {
            return context.getString(
                ScheduleType.from(
                    type
                ).title
            )
        }
    }
}
