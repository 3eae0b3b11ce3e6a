package com.android.launcher3.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for the host launcher's drag layer (Launcher3's DragLayer, not served); written from
 * this project's calls: the launcher's top frame, where floating views open.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes the descendant's top-left corner in this layer's coordinates into coord and returns
     * the descendant's scale relative to this layer.
     */
    public float b(View descendant, int[] coord) {
        float x = 0;
        float y = 0;
        float scale = 1f;
        View view = descendant;
        while (view != null && view != this) {
            scale *= view.getScaleX();
            x = x * view.getScaleX() + view.getX() - view.getScrollX();
            y = y * view.getScaleY() + view.getY() - view.getScrollY();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
        return scale;
    }
}
