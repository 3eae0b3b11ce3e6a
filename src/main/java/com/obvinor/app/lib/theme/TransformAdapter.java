package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextGeometricTransform;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonObject2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

public final class TransformAdapter implements JsonSerializer, JsonDeserializer {
    public static final TransformAdapter INSTANCE = new TransformAdapter();

    private TransformAdapter() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        // A null transform gives a null element.
        TextGeometricTransform transform = (TextGeometricTransform) src;
        if (transform == null) {
            return null;
        }
        // put takes the value first and the key second.
        JsonObject2 jsonObject2 = new JsonObject2();
        jsonObject2.put(Float.valueOf(transform.a_4), "scaleX");
        jsonObject2.put(Float.valueOf(transform.b), "skewX");
        return jsonObject2;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        if (json != null) {
            fo.MemberMap members = json.asObject().members;
            // Both keys are read without a presence check, so the object must contain scaleX and
            // skewX as primitives.
            float scaleX = ((JsonPrimitive2) members.get("scaleX")).asFloat();
            float skewX = ((JsonPrimitive2) members.get("skewX")).asFloat();
            // Constructor order is scaleX first, then skewX, matching the serialized fields.
            return new TextGeometricTransform(scaleX, skewX);
        }
        return null;
    }
}
