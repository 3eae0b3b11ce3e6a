package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.BlendMode;
import androidx.compose.ui.graphics.Color;

public final class ColorizeScope {
    public HeaderStyleAction action;
    public Color color;
    public BlendMode blendMode;
    public Color secondaryColor;
    public Color tertiaryColor;

    /**
     * Shorthand for tint using SrcAtop blending.
     */
    public static void applySrcAtop(ColorizeScope colorizeScope, long color) {
        colorizeScope.tint(BlendMode.Companion.getSrcAtop_0nO6VwU(), color);
    }

    /**
     * Sets the action, color and blend mode together, leaving the secondary and tertiary colors
     * unchanged.
     */
    public final void tint(int blendMode, long color) {
        this.action = HeaderStyleAction.TINT;
        this.color = new Color(color);
        this.blendMode = new BlendMode(blendMode);
    }
}
