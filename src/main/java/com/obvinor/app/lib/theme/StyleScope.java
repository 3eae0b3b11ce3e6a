/*
 * Contract for a style builder that is a StyleElement and Comparable, with methods to init it,
 * attach a selector list with a flag, read its Selector, commit it and turn it into a Style.
 */
package com.obvinor.app.lib.theme;

import java.util.List;

public interface StyleScope extends StyleElement, Comparable {
    void commit();

    StyleScope init();

    Style toStyle();

    StyleScope withSelectors(List list, boolean z);

    Selector selector();
}
