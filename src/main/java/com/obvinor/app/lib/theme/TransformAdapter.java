/*
 * Gson adapter that writes a TextGeometricTransform as a JSON object holding scaleX and skewX and
 * rebuilds the transform from those two fields. Null input gives null either way.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextGeometricTransform;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class TransformAdapter implements JsonSerializer, JsonDeserializer {
    public static final TransformAdapter INSTANCE = new TransformAdapter();

    private TransformAdapter() {
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        TextGeometricTransform transform = (TextGeometricTransform) src;
        if (transform == null) {
            return null;
        }
        // For example, scaleX 1.0 and skewX -0.25 serialize to {"scaleX":1.0,"skewX":-0.25}.
        JsonObject members = new JsonObject();
        members.addProperty("scaleX", Float.valueOf(transform.getScaleX()));
        members.addProperty("skewX", Float.valueOf(transform.getSkewX()));
        return members;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            JsonObject members = json.getAsJsonObject();
            // Both keys are required. A missing key makes get return null, and getAsFloat then
            // throws NullPointerException, while a non-primitive value fails the cast with
            // ClassCastException.
            float scaleX = ((JsonPrimitive) members.get("scaleX")).getAsFloat();
            float skewX = ((JsonPrimitive) members.get("skewX")).getAsFloat();
            return new TextGeometricTransform(scaleX, skewX);
        }
        return null;
    }
}
