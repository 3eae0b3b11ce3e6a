/*
 * Holds one boolean, set at construction and changeable through its setter.
 */
package com.obvinor.mimikkoui.common.event;

public class FullScreenEvent {
    private boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
