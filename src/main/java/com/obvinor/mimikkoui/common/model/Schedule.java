/*
 * Persists one schedule entry: a date string, start hour and minute, an identify number, an open
 * flag, a label, a week repeat value, a ban id, type and action names, a schedule type and an
 * alarm type. Every field is read and written through plain accessors. Nothing here validates
 * ranges or links to other records.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 日程表数据.
 */
public class Schedule extends SugarRecord {
    private String date;//闹钟设置的日期
    private int starttimehour;//设置的时
    private int starttimeminute;//设置的分
    private int identify;//每个闹钟的唯一标识
    /**
     * New schedules start open; setIsopen(false) turns one off.
     */
    private boolean isopen = true;//闹钟是否打开
    private String lable;//label标签
    /**
     * Stored as a single int; this class does not interpret how it encodes weekdays.
     */
    private int weekRepeat;//周重复

    /**
     * 动作触发id.
     */
    private String banId;
    private String typeName;
    private String actionName;
    private int schedule_type;//日程类型
    /**
     * Defaults to "alarm" on every new instance until setAlarmType changes it.
     */
    private String alarmType = "alarm";

    /**
     * Starts true and is stored like the other fields; isVisual and setVisual are its accessors.
     */
    private boolean isVisual = true;

    public String getActionName() {
        return actionName;
    }

    public String getAlarmType() {
        return this.alarmType;
    }

    public String getBanId() {
        return banId;
    }

    public String getDate() {
        return date;
    }

    public int getIdentify() {
        return identify;
    }

    public String getLable() {
        return lable;
    }

    public int getSchedule_type() {
        return schedule_type;
    }

    public int getStarttimehour() {
        return starttimehour;
    }

    public int getStarttimeminute() {
        return starttimeminute;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public boolean isVisual() {
        return isVisual;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setBanId(String banId) {
        this.banId = banId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setSchedule_type(int schedule_type) {
        this.schedule_type = schedule_type;
    }

    public void setStarttimehour(int starttimehour) {
        this.starttimehour = starttimehour;
    }

    public void setStarttimeminute(int starttimeminute) {
        this.starttimeminute = starttimeminute;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVisual(boolean visual) {
        isVisual = visual;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
