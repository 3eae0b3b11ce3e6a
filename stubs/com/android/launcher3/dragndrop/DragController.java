package com.android.launcher3.dragndrop;

import android.view.View;

/**
 * Stand-in for the host launcher's drag controller (Launcher3's DragController, not served);
 * written from this project's calls: whether an item is being dragged, and cancelling the drag.
 */
public class DragController implements def.DragController {

    private View dragView;

    public void startDrag(View view) {
        dragView = view;
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isDragging() {
        return dragView != null;
    }

    /** The distance the drag has moved: this stand-in moves no dragged item, so none. */
    @Override
    public float pr() {
        return 0f;
    }

    /** Cancels the drag: the item goes back in its place. */
    public void pk() {
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
            dragView = null;
        }
    }
}
