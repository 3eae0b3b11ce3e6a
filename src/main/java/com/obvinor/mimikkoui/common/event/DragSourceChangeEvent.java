package com.obvinor.mimikkoui.common.event;

import android.graphics.Rect;

/**
 * Tells the bounds of the view that a drag now starts from.
 */
public class DragSourceChangeEvent {
    private Rect rect;

    public DragSourceChangeEvent(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
