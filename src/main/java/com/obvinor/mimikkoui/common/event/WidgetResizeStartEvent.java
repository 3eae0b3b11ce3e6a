/*
 * Holds a WidgetView, its integer Rect bounds and an int mode. The Rect is kept by reference, so
 * later changes by the sender show through getBound, and mode is stored without any range check.
 */
package com.obvinor.mimikkoui.common.event;

import android.graphics.Rect;

import com.obvinor.mimikkoui.launcher.view.cellview.WidgetView;

public class WidgetResizeStartEvent {
    WidgetView view;
    Rect bound;
    int mode;

    public WidgetResizeStartEvent(WidgetView view, Rect bound, int mode) {
        this.view = view;
        this.bound = bound;
        this.mode = mode;
    }

    public Rect getBound() {
        return bound;
    }

    public int getMode() {
        return mode;
    }

    public WidgetView getView() {
        return view;
    }

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setView(WidgetView view) {
        this.view = view;
    }
}
