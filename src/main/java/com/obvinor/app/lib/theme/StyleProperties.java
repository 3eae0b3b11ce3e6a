package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextAlign;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

/**
 * Stores TextAlign as the name given by TextAlign.a.
 */
public final class StyleProperties implements JsonSerializer, JsonDeserializer {
    public static final StyleProperties INSTANCE = new StyleProperties();

    private StyleProperties() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        // A null value gives a null element.
        TextAlign textAlign = (TextAlign) src;
        if (textAlign != null) {
            return new JsonPrimitive2(TextAlign.a(textAlign.a));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        // textAlign stays null when the element or its string is null, or when no name matches.
        Object textAlign = null;
        if (json != null) {
            String asString = json.asString();
            if (asString != null) {
                // First alignment whose name matches the stored string
                for (Object value : TextAlign.Companion.values()) {
                    if (TextAlign.a(((TextAlign) value).a).equals(asString)) {
                        textAlign = value;
                        break;
                    }
                }
                // Name comparison is exact and case-sensitive. An unmatched string returns null.
                return (TextAlign) textAlign;
            }
        }
        return textAlign;
    }
}
