package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

/**
 * Told by a sliding panel (and its {@link PanelScroller}) how the panel moves: a finger takes it,
 * it starts to open or close, it slides, and it comes to rest open or closed.
 */
public interface PanelListener {

    void onDragStarted();

    void onPanelOpening();

    void onPanelOpened();

    /**
     * @param fromDrag whether a finger was dragging the panel when it began to close
     */
    void onPanelClosing(boolean fromDrag);

    /**
     * The panel came to rest at its closed position.
     */
    void onPanelClosed();

    /**
     * @param progress how far the panel is open: 0 closed, 1 open
     */
    void onPanelSlide(float progress);
}
