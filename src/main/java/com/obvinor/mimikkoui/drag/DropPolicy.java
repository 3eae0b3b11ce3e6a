package com.obvinor.mimikkoui.drag;

/**
 * A page of the launcher's workspace as a drag sees it: whether cells can be dropped onto it, and
 * the drag entering it, leaving it and resting on it (a page that takes no drops is told when the
 * workspace comes to rest on it).
 */
public interface DropPolicy {

    boolean acceptsDrop();

    void onDragEnter();

    void onDragExit();

    void onDragHover();
}
