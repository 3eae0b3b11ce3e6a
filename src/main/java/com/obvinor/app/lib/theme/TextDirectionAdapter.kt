package com.obvinor.app.lib.theme

import androidx.compose.ui.text.style.TextDirection
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores TextDirection as its name (TextDirection.toString).
 */
object TextDirectionAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        val direction = src as TextDirection?
        if (direction != null) {
            return JsonPrimitive(direction.toString())
        }
        return null
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        if (json == null) {
            return null
        }
        val asString = json.asString ?: return null
        // Only these five exact, case-sensitive names are accepted. Any other string, or a null
        // element, returns null instead of throwing.
        return when (asString) {
            "Content" -> TextDirection.Content
            "Ltr" -> TextDirection.Ltr
            "Rtl" -> TextDirection.Rtl
            "ContentOrLtr" -> TextDirection.ContentOrLtr
            "ContentOrRtl" -> TextDirection.ContentOrRtl
            else -> null
        }
    }
}
