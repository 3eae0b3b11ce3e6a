package com.obvinor.mimikkoui.launcher.view.drag;

/**
 * One step of a drag as the drag layer hands it to the views under the finger: the action code,
 * the touch point in the receiving view's coordinates and the dragged view. What each action code
 * means is up to the receiving kind of view (start, move, exit, drop, finish for the cell grids;
 * enter, move, exit, cell entered, cell dropped for the drop buttons).
 */
public class DragEvent {
    private final int action;
    private final float x;
    private final float y;
    private final Draggable draggable;

    public DragEvent(int action, float x, float y, Draggable draggable) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.draggable = draggable;
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Draggable getDraggable() {
        return draggable;
    }
}
