/*
 * Mutable holder for a border's width, color and visibility; every field starts out null until
 * set.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.Color;

import androidx.compose.ui.unit.Dp;

public final class BorderScope {
    public Dp width;
    public Color color;
    public Boolean visible;
}
