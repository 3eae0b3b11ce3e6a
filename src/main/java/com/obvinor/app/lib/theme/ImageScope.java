package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.TileMode;

/**
 * Mutable image drawing options. All fields start as null.
 */
public final class ImageScope {
    public Integer tint;
    public androidx.compose.ui.d_2 alignment;
    public androidx.compose.ui.layout.m_2 contentScale;
    public TileMode tileX;
    public TileMode tileY;
}
