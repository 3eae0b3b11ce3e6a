/*
 * Caches typefaces loaded from app assets, keyed by path, so each font loads once and is shared by
 * later callers.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.ArrayMap;

public class FontCache {

    private static ArrayMap<String, Typeface> fontCache = new ArrayMap<>();

    public static Typeface getTypeface(String path, Context context) {
        Typeface typeface = fontCache.get(path);
        if (typeface == null) {
            try {
                // A failed load returns null and is not cached, so later calls for that path try
                // again.
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(path, typeface);
        }
        return typeface;
    }
}
