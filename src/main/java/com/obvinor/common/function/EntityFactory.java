package com.obvinor.common.function;

/**
 * Makes a new entity, as requery's type builders take.
 */
public interface EntityFactory<T> extends io.requery.util.function.Supplier<T> {
}
