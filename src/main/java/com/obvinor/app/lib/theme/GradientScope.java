package com.obvinor.app.lib.theme;

import androidx.compose.ui.geometry.Offset$Companion;
import androidx.compose.ui.graphics.TileMode;

import java.util.LinkedHashMap;

public final class GradientScope {
    public final LinkedHashMap entries = new LinkedHashMap<>();
    /**
     * start and end hold packed Offset values as longs.
     */
    public long start;
    public long end;
    public final int tileMode;

    /**
     * The defaults run from the zero offset to the infinite offset with clamp tiling. entries
     * keeps insertion order.
     */
    public GradientScope() {
        Offset$Companion offset$Companion = u3.Offset.Companion;
        start = offset$Companion.getZero_F1C5BW0();
        end = offset$Companion.getInfinite_F1C5BW0();
        tileMode = TileMode.Companion.getClamp_3opZhB0();
    }
}
