package com.obvinor.mimikkoui.launcher.view.drag;

/**
 * A view that follows the drags passing over it.
 */
public interface CellDataListener {

    void onDragEvent(DragEvent event);
}
