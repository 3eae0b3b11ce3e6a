package com.obvinor.app.lib.theme;

import co.JsonArrayBuilder2;
import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import nd0.CollectionUtils;
import nd0.CollectionsKt;
import app.request.JsonContext;

/**
 * Stores the float array a of d0_2 as a JSON array of numbers, element by element, in the same
 * order.
 */
public final class ColorMatrixAdapter implements JsonSerializer, JsonDeserializer {
    public static final ColorMatrixAdapter INSTANCE = new ColorMatrixAdapter();

    private ColorMatrixAdapter() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        androidx.compose.ui.graphics.d0_2 matrix = (androidx.compose.ui.graphics.d0_2) src;
        JsonArrayBuilder2 jsonArrayBuilder2 = null;
        // A null matrix or null array yields a null element, not an empty JSON array.
        float[] values = matrix != null ? matrix.a : null;
        if (values != null) {
            jsonArrayBuilder2 = new JsonArrayBuilder2(values.length);
            for (float f : values) {
                jsonArrayBuilder2.entries.add(new JsonPrimitive2(Float.valueOf(f)));
            }
        }
        return jsonArrayBuilder2;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        float[] values;
        androidx.compose.ui.graphics.d0_2 colorMatrix = null;
        if (json != null) {
            JsonArrayBuilder2 array = json.asArray();
            // The capacity argument is only a sizing hint. The number of entries decides the
            // length of the resulting float array.
            ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(array, 10));
            for (JsonElement2 jsonElement2 : (ArrayList<JsonElement2>) array.entries) {
                arrayList.add(Float.valueOf(jsonElement2.asFloat()));
            }
            values = CollectionsKt.toFloatArray(arrayList);
        } else {
            values = null;
        }
        // colorMatrix is always null here, so a null element returns null.
        return values != null ? new androidx.compose.ui.graphics.d0_2(values) : colorMatrix;
    }
}
