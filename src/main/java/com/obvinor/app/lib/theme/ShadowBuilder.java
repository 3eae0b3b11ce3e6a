/*
 * Mutable holder for a shadow's radius, ambient color and color, all initially null.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.Color;

import androidx.compose.ui.unit.Dp;

public final class ShadowBuilder {
    public Dp radius;
    public Color ambientColor;
    public Color color;
}
