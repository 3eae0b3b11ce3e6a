package com.obvinor.common.function;

/**
 * Maps a value to another; the same shape as {@link def.Function}.
 */
public interface Mapper<T, R> extends def.Function<T, R> {
}
