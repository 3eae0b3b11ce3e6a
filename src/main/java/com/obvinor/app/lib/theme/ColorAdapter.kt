package com.obvinor.app.lib.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object ColorAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    @JvmStatic
    fun toJson(color: Color?): JsonPrimitive? {
        if (color == null) {
            return null
        }
        // The result is masked to its low 32 bits because %x on a negative Long prints sixteen
        // digits. For example, -1 becomes "#ffffffff" rather than "#ffffffffffffffff".
        val format = String.format("#%08x", color.toArgb().toLong() and 4294967295L)
        return JsonPrimitive(format)
    }

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return toJson(src as Color?)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        // A null element or null string gives null.
        val asString = json?.asString ?: return null
        // Color.parseColor throws IllegalArgumentException for an unrecognised string. It accepts
        // the #AARRGGBB form that toJson writes.
        return Color(android.graphics.Color.parseColor(asString))
    }
}
