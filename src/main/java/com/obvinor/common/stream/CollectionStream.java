package com.obvinor.common.stream;

import com.annimon.stream.Stream;

import java.util.Iterator;
import java.util.Map;

/**
 * Streams over collections, maps and arrays on every API level (Lightweight-Stream-API).
 */
public class CollectionStream {

    protected CollectionStream() {
    }

    public static <T> Stream<T> of(Iterable<? extends T> iterable) {
        return Stream.of(iterable);
    }

    public static <T> Stream<T> of(Iterator<? extends T> iterator) {
        return Stream.of(iterator);
    }

    public static <K, V> Stream<Map.Entry<K, V>> of(Map<K, V> map) {
        return Stream.of(map);
    }

    @SafeVarargs
    public static <T> Stream<T> of(T... items) {
        return Stream.of(items);
    }
}
