package com.obvinor.common.stream;

import com.annimon.stream.Collector;
import com.annimon.stream.Collectors;
import com.annimon.stream.function.Function;

import java.util.List;
import java.util.Map;

/**
 * The collectors that go with {@link CollectionStream}.
 */
public final class StreamCollectors {

    private StreamCollectors() {
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        return Collectors.toList();
    }

    public static <T, K, A, D> Collector<T, ?, Map<K, D>> groupingBy(Function<? super T, ? extends K> classifier,
                                                                   Collector<? super T, A, D> downstream) {
        return Collectors.groupingBy(classifier, downstream);
    }
}
