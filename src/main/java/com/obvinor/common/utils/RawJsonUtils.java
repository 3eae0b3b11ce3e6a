package com.obvinor.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvinor.common.App;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON data bundled as raw resources (res/raw), read into objects with Gson.
 */
public final class RawJsonUtils {

    private RawJsonUtils() {
    }

    public static <T> T load(int rawId, Class<T> type) {
        return loadObject(rawId, type, true);
    }

    /**
     * The object the resource holds; on a read or parse failure null when {@code nullOnError},
     * else the error is thrown.
     */
    public static <T> T loadObject(int rawId, Class<T> type, boolean nullOnError) {
        return read(rawId, type, nullOnError);
    }

    /**
     * The list the resource holds (a JSON array); on a read or parse failure null when
     * {@code nullOnError}, else an empty list.
     */
    public static <T> List<T> loadList(int rawId, Class<T> type, boolean nullOnError) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        try {
            List<T> list = read(rawId, listType, false);
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return nullOnError ? null : new ArrayList<>();
        }
    }

    private static <T> T read(int rawId, Type type, boolean nullOnError) {
        try (InputStream in = App.getContext().getResources().openRawResource(rawId);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            if (nullOnError) {
                return null;
            }
            throw new IllegalStateException("raw json " + rawId, e);
        }
    }
}
