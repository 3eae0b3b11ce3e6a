package com.obvinor.mimikkoui.common.event;

/**
 * Carries the time picked in the time picker, as hours:minutes.
 */
public class TimePickEvent {
    private String time;

    public TimePickEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
