/*
 * Persists a time span as begin and end hour and minute, plus a category code string. Values are
 * stored as given, and nothing here checks ranges or order, so a span such as 22:00 to 06:00 is
 * kept unchanged.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 时间段选项，数据。
 */
public class TimeItem extends SugarRecord {
    private int beginHour;
    private int beginMinute;
    private int endHour;
    private int endMinute;
    //类别编码
    private String code;

    /**
     * No-argument constructor that SugarRecord uses when loading rows; all times start at 0.
     */
    public TimeItem() {
    }

    /**
     * Sets every field at once; for example, (9, 0, 17, 30, code) describes 09:00 to 17:30.
     */
    public TimeItem(int mBeginHour, int mBeginMinute, int mEndHour, int mEndMinute, String mCode) {
        this.beginHour = mBeginHour;
        this.beginMinute = mBeginMinute;
        this.endHour = mEndHour;
        this.endMinute = mEndMinute;
        this.code = mCode;
    }

    public int getBeginHour() {
        return beginHour;
    }

    public int getBeginMinute() {
        return beginMinute;
    }

    public String getCode() {
        return code;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /**
     * Set begin hour
     */
    public void setBeginHour(int mBeginHour) {
        this.beginHour = mBeginHour;
    }

    /**
     * Set begin minute
     */
    public void setBeginMinute(int mBeginMinute) {
        this.beginMinute = mBeginMinute;
    }

    public void setCode(String mCode) {
        this.code = mCode;
    }

    /**
     * Set end hour
     */
    public void setEndHour(int mEndHour) {
        this.endHour = mEndHour;
    }

    /**
     * Set end minute
     */
    public void setEndMinute(int mEndMinute) {
        this.endMinute = mEndMinute;
    }
}
