package com.android.launcher3;

import android.graphics.Rect;

/**
 * Stand-in for the host launcher's DropTarget, a view that dragged items can be dropped on;
 * written from this project's calls.
 */
public interface DropTarget {

    /** What is being dragged. */
    class DragObject {
    }

    boolean isDropEnabled();

    /** The item was dropped here. */
    void b(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    /** The item moved over this target. */
    void e(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    boolean acceptDrop(DragObject dragObject);

    void prepareAccessibilityDrop();

    void getHitRectRelativeToDragLayer(Rect outRect);
}
