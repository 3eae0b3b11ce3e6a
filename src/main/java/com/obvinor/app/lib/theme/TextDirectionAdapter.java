package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextDirection;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

/**
 * Stores TextDirection as the name produced by TextDirection.a.
 */
public final class TextDirectionAdapter implements JsonSerializer, JsonDeserializer {
    public static final TextDirectionAdapter INSTANCE = new TextDirectionAdapter();

    private TextDirectionAdapter() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        TextDirection direction = (TextDirection) src;
        if (direction != null) {
            return new JsonPrimitive2(TextDirection.a(direction.a));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        if (json == null) {
            return null;
        }
        String asString = json.asString();
        if (asString == null) {
            return null;
        }
        // Only these five exact, case-sensitive names are accepted. Any other string, or a null
        // element, returns null instead of throwing. Each match wraps the companion constant in a
        // new TextDirection.
        switch (asString) {
            case "Content":
                return new TextDirection(TextDirection.Companion.getContent_s_7X_co());
            case "Ltr":
                return new TextDirection(TextDirection.Companion.getLtr_s_7X_co());
            case "Rtl":
                return new TextDirection(TextDirection.Companion.getRtl_s_7X_co());
            case "ContentOrLtr":
                return new TextDirection(TextDirection.Companion.getContentOrLtr_s_7X_co());
            case "ContentOrRtl":
                return new TextDirection(TextDirection.Companion.getContentOrRtl_s_7X_co());
            default:
                return null;
        }
    }
}
