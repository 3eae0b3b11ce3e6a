package com.obvinor.common.function;

/**
 * A function from an entity to a value of it (its proxy, a column...), as requery's type
 * builders take.
 */
public interface EntityFunction<T, R> extends io.requery.util.function.Function<T, R> {
}
