/*
 * Sliding panel whose drags never start from finger movement alone, and which reports insets as
 * handled without applying them unless the config's consumeInsets flag is set.
 */
package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.obvinor.common.overlay.OverlayConfig;

public class OverlayControllerSlidingPanelLayout extends SlidingLeftPanelLayout {
    private final OverlayConfig config;

    public OverlayControllerSlidingPanelLayout(OverlayConfig config) {
        super(config);
        this.config = config;
    }

    @Override
    protected final void startDragIfMoved(MotionEvent ev, float multiplier) {
    }


    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        return !config.consumeInsets || super.fitSystemWindows(insets);
    }
}
