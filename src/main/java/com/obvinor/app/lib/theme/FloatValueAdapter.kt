package com.obvinor.app.lib.theme

import androidx.compose.ui.text.style.BaselineShift
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Round-trips a BaselineShift through its single float multiplier as a JSON number.
 */
object FloatValueAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        val value = src as BaselineShift?
        if (value != null) {
            return JsonPrimitive(value.multiplier)
        }
        return null
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        // A null element gives null rather than a default value. Serializing a null value does the
        // same.
        if (json != null) {
            return BaselineShift(json.asFloat)
        }
        return null
    }
}
