package com.obvinor.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON texts that pages and the server hand over.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The JSON as a {@code clazz}; null when it is empty or no such JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
