package com.obvinor.mimikkoui.common.event;

/**
 * Tells that the schedules were changed, so lists reload them.
 */
public class ScheduleChangedEvent {
    private int type;

    public ScheduleChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
