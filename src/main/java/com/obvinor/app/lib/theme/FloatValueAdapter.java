package com.obvinor.app.lib.theme;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

/**
 * Round-trips a_2 through its single float field a as a JSON number.
 */
public final class FloatValueAdapter implements JsonSerializer, JsonDeserializer {
    public static final FloatValueAdapter INSTANCE = new FloatValueAdapter();

    private FloatValueAdapter() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        androidx.compose.ui.text.style.a_2 value = (androidx.compose.ui.text.style.a_2) src;
        if (value != null) {
            return new JsonPrimitive2(Float.valueOf(value.a));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        // A null element gives null rather than a default value. Serializing a null value does the
        // same.
        if (json != null) {
            return new androidx.compose.ui.text.style.a_2(json.asFloat());
        }
        return null;
    }
}
