/*
 * Gson adapter that writes a FontWeight as its bare integer weight and rebuilds one from that
 * integer, shared through the single INSTANCE. A null value or element maps to null in both
 * directions.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.font.FontWeight;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class FontWeightAdapter implements JsonSerializer, JsonDeserializer {
    public static final FontWeightAdapter INSTANCE = new FontWeightAdapter();

    private FontWeightAdapter() {
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        FontWeight font = (FontWeight) src;
        if (font != null) {
            return new JsonPrimitive(Integer.valueOf(font.getWeight()));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            // A stored 700 comes back as new FontWeight(700); getAsInt fails on an element that is
            // not a single numeric value.
            return new FontWeight(json.getAsInt());
        }
        return null;
    }
}
