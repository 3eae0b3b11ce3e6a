package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.util.Property;
import android.view.View;

/**
 * The horizontal position of a sliding panel, for animators: reads the panel's translationX and
 * moves the panel through its own positioning (which clamps it and tells its listener).
 */
public class PanelXProperty extends Property<View, Integer> {

    public PanelXProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(View panel) {
        if (panel instanceof SlidingLeftPanelLayout) {
            return ((SlidingLeftPanelLayout) panel).translationX;
        }
        return ((SlidingPanelTouchLayout) panel).translationX;
    }

    @Override
    public void set(View panel, Integer x) {
        if (panel instanceof SlidingLeftPanelLayout) {
            ((SlidingLeftPanelLayout) panel).updatePanelPosition(x);
        } else {
            ((SlidingPanelTouchLayout) panel).setPanelTranslation(x);
        }
    }
}
