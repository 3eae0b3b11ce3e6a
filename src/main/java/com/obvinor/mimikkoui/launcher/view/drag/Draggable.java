package com.obvinor.mimikkoui.launcher.view.drag;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A launcher cell view that can be picked up and dragged: it gives the shadow drawn under the
 * finger and the area other cells collide with, hides while its shadow is dragged, and tells
 * whether it takes another cell dropped onto it.
 */
public interface Draggable {

    Rect getCollider();

    Bitmap getShadow();

    boolean getRemoveFlag();

    /** A flagged view stays hidden when the drag ends, as its cell is being removed. */
    void setRemoveFlag(boolean flag);

    void hideForDrag();

    void showAfterDrag();

    /** Ends the hover of another cell over this one. */
    void resetDrag();

    /** Another cell hovers over this one; true when it can be dropped onto it. */
    boolean onDragAccepted(Draggable draggable);

    /** The drop onto this view has been animated; the callback then finishes the drop. */
    void onDragFinished(DragCallback callback);

    interface DragCallback {
        void onFinished();
    }
}
