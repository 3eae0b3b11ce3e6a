package com.obvinor.app.lib.theme

import androidx.compose.ui.graphics.ColorMatrix
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores the float values of a ColorMatrix as a JSON array of numbers, element by element, in the
 * same order.
 */
object ColorMatrixAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        val matrix = src as ColorMatrix?
        var jsonArray: JsonArray? = null
        // A null matrix yields a null element, not an empty JSON array.
        val values = matrix?.values
        if (values != null) {
            jsonArray = JsonArray(values.size)
            for (f in values) {
                jsonArray.add(JsonPrimitive(f))
            }
        }
        return jsonArray
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        // The number of entries decides the length of the resulting float array.
        val values = json?.asJsonArray?.map { it.asFloat }?.toFloatArray()
        return if (values != null) ColorMatrix(values) else null
    }
}
