package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.font.FontWeight;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

/**
 * Writes a font weight as its integer field and reads it back from a JSON int. A null value or
 * null element gives null in both directions.
 */
public final class FontWeightAdapter implements JsonSerializer, JsonDeserializer {
    public static final FontWeightAdapter INSTANCE = new FontWeightAdapter();

    private FontWeightAdapter() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        FontWeight font = (FontWeight) src;
        if (font != null) {
            return new JsonPrimitive2(Integer.valueOf(font.a_4));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        if (json != null) {
            return new FontWeight(json.asInt());
        }
        return null;
    }
}
