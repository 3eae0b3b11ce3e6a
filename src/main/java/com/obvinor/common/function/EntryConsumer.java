package com.obvinor.common.function;

/**
 * Takes a value (a list row's data with one of its views) and acts on it.
 */
public interface EntryConsumer<T> {
    void accept(T entry);
}
