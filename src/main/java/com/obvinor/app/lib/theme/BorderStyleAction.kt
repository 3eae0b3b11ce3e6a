package com.obvinor.app.lib.theme

import androidx.compose.ui.graphics.BlendMode
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Converts BlendMode to and from a name string.
 */
object BorderStyleAction : JsonSerializer<Any>, JsonDeserializer<Any> {

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        val blendMode = src as BlendMode?
        if (blendMode != null) {
            // The string written is BlendMode's own name for the mode.
            // deserialize only recognises the exact names listed in its when.
            return JsonPrimitive(blendMode.toString())
        }
        return null
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        // A null element, or one whose string is null, yields null and never throws.
        if (json == null) {
            return null
        }
        val asString = json.asString ?: return null
        // Matching is exact and case-sensitive. Any name not listed here, including an empty
        // string or a different capitalisation, falls to the else branch and returns null. To
        // accept a new mode, add its name here, or it will not be read back.
        return when (asString) {
            "Screen" -> BlendMode.Screen
            "SrcOut" -> BlendMode.SrcOut
            "ColorDodge" -> BlendMode.ColorDodge
            "DstAtop" -> BlendMode.DstAtop
            "DstOver" -> BlendMode.DstOver
            "Exclusion" -> BlendMode.Exclusion
            "Difference" -> BlendMode.Difference
            "Modulate" -> BlendMode.Modulate
            "ColorBurn" -> BlendMode.ColorBurn
            "SrcAtop" -> BlendMode.SrcAtop
            "SrcOver" -> BlendMode.SrcOver
            "Luminosity" -> BlendMode.Luminosity
            "Softlight" -> BlendMode.Softlight
            "Dst" -> BlendMode.Dst
            "Hue" -> BlendMode.Hue
            "Src" -> BlendMode.Src
            "Xor" -> BlendMode.Xor
            "Plus" -> BlendMode.Plus
            "Clear" -> BlendMode.Clear
            "Color" -> BlendMode.Color
            "DstIn" -> BlendMode.DstIn
            "SrcIn" -> BlendMode.SrcIn
            "Overlay" -> BlendMode.Overlay
            "Multiply" -> BlendMode.Multiply
            "HardLight" -> BlendMode.Hardlight
            "Saturation" -> BlendMode.Saturation
            "Lighten" -> BlendMode.Lighten
            "Darken" -> BlendMode.Darken
            "DstOut" -> BlendMode.DstOut
            else -> null
        }
    }
}
