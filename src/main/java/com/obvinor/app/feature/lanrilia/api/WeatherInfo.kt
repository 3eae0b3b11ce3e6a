package com.obvinor.app.feature.lanrilia.api

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayOutputStream
import lanrilia.WeatherStatus

/**
 * What a weather widget shows, as kept in its Glance state file: the weather of the chosen city,
 * the character whose avatar sits on the panel, and how the data was loaded.
 * Stored in protobuf wire form (fields 1 weather, 2 character, 3 status).
 */
class WeatherInfo(
    val weather: WidgetWeather = WidgetWeather(),
    val character: WidgetCharacter = WidgetCharacter(),
    val status: WeatherStatus? = null,
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        out.writeByteArray(1, weather.toByteArray())
        out.writeByteArray(2, character.toByteArray())
        if (status != null) out.writeEnum(3, status.ordinal + 1)
        out.flush()
        return bytes.toByteArray()
    }

    fun copy(
        weather: WidgetWeather = this.weather,
        character: WidgetCharacter = this.character,
        status: WeatherStatus? = this.status,
    ) = WeatherInfo(weather, character, status)

    companion object {
        private val DEFAULT = WeatherInfo()

        @JvmStatic
        fun getDefaultInstance(): WeatherInfo = DEFAULT

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseFrom(data: ByteArray): WeatherInfo {
            var weather = WidgetWeather()
            var character = WidgetCharacter()
            var status: WeatherStatus? = null
            readFields(data) { field, input ->
                when (field) {
                    1 -> weather = WidgetWeather.parseFrom(input.readByteArray())
                    2 -> character = WidgetCharacter.parseFrom(input.readByteArray())
                    3 -> status = WeatherStatus.values().getOrNull(input.readEnum() - 1)
                    else -> return@readFields false
                }
                true
            }
            return WeatherInfo(weather, character, status)
        }
    }
}

/**
 * Reads each field of a message in protobuf wire form; [read] returns false for a field it
 * doesn't know, which is skipped.
 */
private inline fun readFields(data: ByteArray, read: (field: Int, input: CodedInputStream) -> Boolean) {
    val input = CodedInputStream.newInstance(data)
    while (true) {
        val tag = input.readTag()
        if (tag == 0) return
        if (!read(tag ushr 3, input)) input.skipField(tag)
    }
}

/**
 * The weather of one city as the widgets show it. A blank [city] means none is chosen yet.
 */
class WidgetWeather(
    val city: String = "",
    val weather: String = "",
    val icon: String = "",
    val temp: String = "",
    val dayTemp: String = "",
    val nightTemp: String = "",
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        listOf(city, weather, icon, temp, dayTemp, nightTemp).forEachIndexed { i, value ->
            if (value.isNotEmpty()) out.writeString(i + 1, value)
        }
        out.flush()
        return bytes.toByteArray()
    }

    companion object {
        @Throws(InvalidProtocolBufferException::class)
        fun parseFrom(data: ByteArray): WidgetWeather {
            val values = Array(6) { "" }
            readFields(data) { field, input ->
                if (field in 1..6) values[field - 1] = input.readString()
                field in 1..6
            }
            return WidgetWeather(values[0], values[1], values[2], values[3], values[4], values[5])
        }
    }
}

/**
 * The character shown on the widget's panel; [avatar] holds its encoded image.
 */
class WidgetCharacter(
    val name: String = "",
    val avatar: ByteArray = ByteArray(0),
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        if (name.isNotEmpty()) out.writeString(1, name)
        if (avatar.isNotEmpty()) out.writeByteArray(2, avatar)
        out.flush()
        return bytes.toByteArray()
    }

    companion object {
        @Throws(InvalidProtocolBufferException::class)
        fun parseFrom(data: ByteArray): WidgetCharacter {
            var name = ""
            var avatar = ByteArray(0)
            readFields(data) { field, input ->
                when (field) {
                    1 -> name = input.readString()
                    2 -> avatar = input.readByteArray()
                    else -> return@readFields false
                }
                true
            }
            return WidgetCharacter(name, avatar)
        }
    }
}
