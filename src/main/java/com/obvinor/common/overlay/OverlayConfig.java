package com.obvinor.common.overlay;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The context an overlay's views live in: the overlay service under the overlay's theme, and
 * whether the overlay's panel takes the system window insets (status and navigation bars) as
 * its padding.
 */
public class OverlayConfig extends ContextThemeWrapper {

    public final boolean consumeInsets;

    public OverlayConfig(Context base, int themeResId, boolean consumeInsets) {
        super(base, themeResId);
        this.consumeInsets = consumeInsets;
    }
}
