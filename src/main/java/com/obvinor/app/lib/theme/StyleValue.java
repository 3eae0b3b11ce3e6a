package com.obvinor.app.lib.theme;

/**
 * A style value that can be combined with another of its own type through merge.
 */
public interface StyleValue<T> {
    T merge(T other);
}
