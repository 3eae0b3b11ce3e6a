/*
 * Holds the Draggable passed in, unchecked and uncopied, and exposes it through a getter and
 * setter.
 */
package com.obvinor.mimikkoui.common.event;

import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

public class DragStartEvent {
    Draggable object;

    public DragStartEvent(Draggable object) {
        this.object = object;
    }

    public Draggable getObject() {
        return object;
    }


    public void setObject(Draggable object) {
        this.object = object;
    }
}
