package com.obvinor.app.lib.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException

/**
 * The Gson that reads themes: Compose values in a theme are written as plain JSON values
 * (colors as "#aarrggbb", dp and sp as numbers, names for enums and modes).
 */
object ThemeTypeAdapters {

    /** Dp as a number of dp. */
    private val dpAdapter = JsonDeserializer<Any> { json, _, _ -> json.asFloat.dp }

    /** TextUnit as a number of sp. */
    private val spAdapter = JsonDeserializer<Any> { json, _, _ -> json.asFloat.sp }

    /** A corner as a number of dp, or as "50%" of the shorter side. */
    private val cornerAdapter = JsonDeserializer<CornerSize> { json, _, _ ->
        val text = json.asString
        if (text.endsWith("%")) CornerSize(text.dropLast(1).trim().toInt()) else CornerSize(text.toFloat().dp)
    }

    /** A gradient as {"type": "sweep", "colorStops": {"0": "#ff000000", ...}}. */
    private val brushAdapter = JsonDeserializer<PaintBrush> { json, _, context ->
        val gradient = json.asJsonObject
        when (val type = gradient.get("type")?.asString) {
            "sweep" -> SweepGradient(
                gradient.getAsJsonObject("colorStops").entrySet().associate { (stop, color) ->
                    stop.toFloat() to context.deserialize<Color>(color, Color::class.java)
                }
            )
            else -> throw JsonParseException("Unknown gradient type $type")
        }
    }

    @JvmField
    val TYPE_ADAPTERS: Gson = GsonBuilder()
        .registerTypeAdapter(Color::class.java, ColorAdapter)
        .registerTypeAdapter(BlendMode::class.java, BorderStyleAction)
        .registerTypeAdapter(ColorMatrix::class.java, ColorMatrixAdapter)
        .registerTypeAdapter(BaselineShift::class.java, FloatValueAdapter)
        .registerTypeAdapter(FontWeight::class.java, FontWeightAdapter.INSTANCE)
        .registerTypeAdapter(TextDecoration::class.java, TextDecorationAdapter.INSTANCE)
        .registerTypeAdapter(TextDirection::class.java, TextDirectionAdapter)
        .registerTypeAdapter(TextAlign::class.java, StyleProperties.INSTANCE)
        .registerTypeAdapter(TextGeometricTransform::class.java, TransformAdapter.INSTANCE)
        .registerTypeAdapter(Dp::class.java, dpAdapter)
        .registerTypeAdapter(TextUnit::class.java, spAdapter)
        .registerTypeHierarchyAdapter(CornerSize::class.java, cornerAdapter)
        .registerTypeHierarchyAdapter(PaintBrush::class.java, brushAdapter)
        .create()
}
