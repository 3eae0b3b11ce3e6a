/*
 * Links a WidgetView to a Rect of integer bounds. Both references are kept uncopied, so later
 * changes to the sender's Rect show through getBound.
 */
package com.obvinor.mimikkoui.common.event;

import android.graphics.Rect;

import com.obvinor.mimikkoui.launcher.view.cellview.WidgetView;

public class WidgetResizeEvent {
    WidgetView view;
    Rect bound;

    public WidgetResizeEvent(WidgetView view, Rect bound) {
        this.view = view;
        this.bound = bound;
    }

    public Rect getBound() {
        return bound;
    }

    public WidgetView getView() {
        return view;
    }

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void setView(WidgetView view) {
        this.view = view;
    }
}
