package com.obvinor.mimikkoui.common.event;

/**
 * Asks the launcher to open the swipe menu; the sign of the direction tells which way.
 */
public class SwipeMenuOpenEvent {
    private int direction;

    public SwipeMenuOpenEvent(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
