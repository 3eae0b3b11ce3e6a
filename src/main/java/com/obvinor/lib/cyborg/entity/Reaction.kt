/*
 * Holds one reaction as a parcelable data record: its name, UUID, type code, merge group, text,
 * audio and motion paths, audio fade values and priority. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so both must change together. The companion
 * object is the Parcelable creator and also offers a suspend builder.
 */
package com.obvinor.lib.cyborg.entity

import android.media.AudioManager
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import java.util.UUID

/**
 * AI反应
 */
data class Reaction(
    /**
     * 反应名称
     */
    var name: String,

    /**
     * 反应唯一ID
     */
    val id: UUID = UUID.randomUUID(),

    /**
     * 反应类别
     */
    var type: Int = TYPE_COMMON,

    /**
     * 合并组
     */
    var group: String? = null,

    /**
     * 文字内容
     */
    var doc: String? = null,

    /**
     * 音频
     */
    var vocalPath: String? = null,

    /**
     * 动作
     */
    var motionPath: String? = null,

    /**
     * 音频的渐变效果
     */
    var fadeIn: Int = DEFAULT_FADE_IN,
    var fadeOut: Int = DEFAULT_FADE_OUT,

    /**
     * 优先级
     */
    var priority: Int = PRIORITY_IDLE
) : Parcelable {

    /**
     * Reads fields in writeToParcel order. A null name becomes an empty string, and
     * UUID.fromString throws if the id string is missing or malformed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        UUID.fromString(parcel.readString()),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Keeps only PRIORITY_NONE, PRIORITY_IDLE and PRIORITY_FORCE as they are and folds every other
     * value into PRIORITY_NORMAL. For example, 5 becomes 2 and 99 stays 99.
     */
    val flatPriority: Int
        get() = when (priority) {
            PRIORITY_NONE, PRIORITY_IDLE, PRIORITY_FORCE -> priority
            else -> PRIORITY_NORMAL
        }

    /**
     * Notify-type reactions play on the alarm stream, and all other types play on the music
     * stream.
     */
    val streamType: Int
        get() = if (type == TYPE_NOTIFY) AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC

    /**
     * With open = true, lint also accepts type values outside this list.
     */
    @IntDef(value = [TYPE_IDLE, TYPE_COMMON, TYPE_RANDOM, TYPE_SYSTEM, TYPE_HAPPY, TYPE_TOUCH, TYPE_SHAKE, TYPE_SLEEP, TYPE_SLEEPY, TYPE_NOTIFY], open = true)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.VALUE_PARAMETER)
    annotation class ReactionType

    /**
     * Adding or reordering a field here requires the same change in the Parcel constructor, or
     * later fields will be read into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id.toString())
        parcel.writeInt(type)
        parcel.writeString(group)
        parcel.writeString(doc)
        parcel.writeString(vocalPath)
        parcel.writeString(motionPath)
        parcel.writeInt(fadeIn)
        parcel.writeInt(fadeOut)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Reaction> {
        const val TYPE_IDLE = 1
        const val TYPE_COMMON = 2
        const val TYPE_RANDOM = 3
        const val TYPE_SYSTEM = 4
        const val TYPE_HAPPY = 5
        const val TYPE_TOUCH = 6
        const val TYPE_SHAKE = 7
        const val TYPE_SLEEP = 8
        const val TYPE_SLEEPY = 9
        const val TYPE_NOTIFY = 10

        const val DEFAULT_FADE_IN = 2_000
        const val DEFAULT_FADE_OUT = 2_000

        const val PRIORITY_NONE = 0
        const val PRIORITY_IDLE = 1
        const val PRIORITY_NORMAL = 2
        const val PRIORITY_FORCE = 99

        override fun createFromParcel(parcel: Parcel): Reaction {
            return Reaction(parcel)
        }

        override fun newArray(size: Int): Array<Reaction?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds a Reaction with default values apart from the name, runs the suspending block on
         * it as the receiver, and returns that same instance.
         */
        suspend fun create(name: String, block: suspend Reaction.() -> Unit): Reaction {
            return Reaction(name).apply {
                block(this)
            }
        }
    }
}
