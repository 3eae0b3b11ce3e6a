package com.obvinor.mimikkoui.common.event;

import java.util.Date;

/**
 * Carries the date picked in the date picker.
 */
public class DatePickEvent {
    private Date date;

    public DatePickEvent(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
