/*
 * Mutable holder for image settings: resource id, tint, alignment, content scaling and tiling on
 * each axis, all initially null.
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.TileMode;
import androidx.compose.ui.layout.ContentScale;

public final class ImageScope {
    public Integer resourceId;
    public Integer tint;
    public Alignment alignment;
    public ContentScale contentScale;
    public TileMode tileX;
    public TileMode tileY;
}
