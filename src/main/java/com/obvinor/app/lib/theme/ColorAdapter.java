package com.obvinor.app.lib.theme;

import android.graphics.Color;

import androidx.compose.ui.graphics.ColorKt;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Arrays;

import app.request.JsonContext;

public final class ColorAdapter implements JsonSerializer, JsonDeserializer {
    public static final ColorAdapter INSTANCE = new ColorAdapter();

    private ColorAdapter() {
    }

    public static JsonPrimitive2 toJson(androidx.compose.ui.graphics.Color color) {
        if (color == null) {
            return null;
        }
        // The result is masked to its low 32 bits because %x on a negative Long prints sixteen
        // digits. For example, -1 becomes "#ffffffff" rather than "#ffffffffffffffff".
        String format = String.format("#%08x", Arrays.copyOf(new Object[]{Long.valueOf(ColorKt.E(color.a) & 4294967295L)}, 1));
        return new JsonPrimitive2(format);
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        return toJson((androidx.compose.ui.graphics.Color) src);
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        // A null element or null string gives null.
        String asString = json != null ? json.asString() : null;
        if (asString == null) {
            return null;
        }
        // Color.parseColor throws IllegalArgumentException for an unrecognised string. It accepts
        // the #AARRGGBB form that toJson writes.
        return new androidx.compose.ui.graphics.Color(ColorKt.c(Color.parseColor(asString)));
    }
}
