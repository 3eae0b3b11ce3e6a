package com.obvinor.mimikkoui.common.event;

/**
 * Asks the launcher to enter drag mode; the flag tells which kind.
 */
public class StartDragModeEvent {
    private int flag;

    public StartDragModeEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
