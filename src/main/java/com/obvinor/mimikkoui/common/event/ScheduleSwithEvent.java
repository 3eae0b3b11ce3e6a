/*
 * Pairs an open flag with an int schedule id. Both are set by the constructor, and setOpen writes
 * the isOpen field.
 */
package com.obvinor.mimikkoui.common.event;

public class ScheduleSwithEvent {
    boolean isOpen;

    int scheduleId;

    public ScheduleSwithEvent(boolean isOpen, int scheduleId) {
        this.isOpen = isOpen;
        this.scheduleId = scheduleId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
}
