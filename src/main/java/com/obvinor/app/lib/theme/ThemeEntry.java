/*
 * Theme base whose register() adds a supplier to ProfileState.registry, keyed by getId(), that
 * returns this same entry.
 */
package com.obvinor.app.lib.theme;

import kotlin.jvm.functions.Function0;

public abstract class ThemeEntry extends BaseTheme {
    public final void register() {
        ProfileState.INSTANCE.getClass();
        // The supplier gives back this instance each time instead of building a new one.
        ProfileState.registry.put(getId(), new Function0<ThemeEntry>() {
            @Override
            public ThemeEntry invoke() {
                return ThemeEntry.this;
            }
        });
    }
}
