package com.obvinor.app.lib.theme;

/**
 * A style value that can be combined with another through merge.
 */
public interface StyleValue {
    StyleValue merge(StyleValue other);
}
