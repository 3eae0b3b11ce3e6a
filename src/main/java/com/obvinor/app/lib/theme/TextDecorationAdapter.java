/*
 * Gson adapter that writes TextDecoration as one of the names "None", "Underline" or "LineThrough"
 * and reads those names back to the matching Companion constants. Null input gives null either
 * way.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.text.style.TextDecoration;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class TextDecorationAdapter implements JsonSerializer, JsonDeserializer {
    public static final TextDecorationAdapter INSTANCE = new TextDecorationAdapter();

    private TextDecorationAdapter() {
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        TextDecoration decoration = (TextDecoration) src;
        JsonPrimitive primitive = null;
        if (decoration != null) {
            TextDecoration.Companion companion = TextDecoration.Companion;
            String name;
            if (decoration.equals(companion.getNone())) {
                name = "None";
            } else if (decoration.equals(companion.getUnderline())) {
                name = "Underline";
            } else if (decoration.equals(companion.getLineThrough())) {
                name = "LineThrough";
            } else {
                // Any other decoration, such as a combination of underline and line-through, has
                // no name here, so serialize returns null.
                name = null;
            }
            if (name != null) {
                primitive = new JsonPrimitive(name);
            }
        }
        return primitive;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return null;
        }
        String asString = json.getAsString();
        if (asString == null) {
            return null;
        }
        // Switches on the string's hash first and then confirms with equals. A different string
        // with the same hash therefore still falls through to null.
        int hashCode = asString.hashCode();
        if (hashCode != 2433880) {
            if (hashCode != 717291537) {
                if (hashCode == 977004204 && asString.equals("Underline")) {
                    return TextDecoration.Companion.getUnderline();
                }
            } else if (asString.equals("LineThrough")) {
                return TextDecoration.Companion.getLineThrough();
            }
        } else if (asString.equals("None")) {
            return TextDecoration.Companion.getNone();
        }
        // Unknown or differently cased names, for example "underline", give null.
        return null;
    }
}
