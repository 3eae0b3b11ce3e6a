package com.obvinor.mimikkoui.feature_checkin.function.resignin;

/**
 * One day of the re-sign calendar: its time, its day stamp (yyyyMMdd) and its status: 0 outside
 * the days asked for, 1 signed, 2 missed and re-signable with a card left, 3 missed.
 */
public class ReSignDay {

    private final long timeStamp;
    private final int dayStamp;
    private int status;

    public ReSignDay(long timeStamp, int dayStamp, int status) {
        this.timeStamp = timeStamp;
        this.dayStamp = dayStamp;
        this.status = status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getDayStamp() {
        return dayStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ReSignDay{dayStamp=" + dayStamp + ", status=" + status + "}";
    }
}
