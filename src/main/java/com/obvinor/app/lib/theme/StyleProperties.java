/*
 * Gson adapter for TextAlign, shared through INSTANCE. It writes the value's toString text and
 * reads it back by searching TextAlign.Companion.values() for the alignment with the same text.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextAlign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Stores TextAlign as its name (TextAlign.toString).
 */
public final class StyleProperties implements JsonSerializer, JsonDeserializer {
    public static final StyleProperties INSTANCE = new StyleProperties();

    private StyleProperties() {
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        TextAlign textAlign = (TextAlign) src;
        if (textAlign != null) {
            // Null input gives null output; otherwise the JSON string holds exactly what toString
            // returns.
            return new JsonPrimitive(textAlign.toString());
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Object textAlign = null;
        if (json != null) {
            String asString = json.getAsString();
            if (asString != null) {
                // First alignment whose name matches the stored string
                for (Object value : TextAlign.Companion.values()) {
                    if (value.toString().equals(asString)) {
                        textAlign = value;
                        break;
                    }
                }
                // If no alignment's text matches, for example a differently cased name, textAlign
                // is still null, so null is returned rather than an exception.
                return (TextAlign) textAlign;
            }
        }
        // Reached only when the element or its string is null, and returns null.
        return textAlign;
    }
}
