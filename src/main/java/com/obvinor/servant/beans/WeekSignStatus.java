/*
 * A plain record of one sign-in entry: an id string, a user id, the consecutive-day count at that
 * point, the sign date and an integer reward. Each property has a direct getter and setter, and
 * nothing is checked or derived.
 */
package com.obvinor.servant.beans;

import java.util.Date;

public class WeekSignStatus {
    private String guidid;
    private String userid;
    private int continuousSignDays;
    /**
     * Null until setSignDate is called; the two int fields start at 0.
     */
    private Date signDate;
    private int reward;

    public String getGuidid() {
        return guidid;
    }

    public void setGuidid(String guidid) {
        this.guidid = guidid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getContinuousSignDays() {
        return continuousSignDays;
    }

    public void setContinuousSignDays(int continuousSignDays) {
        this.continuousSignDays = continuousSignDays;
    }

    public Date getSignDate() {
        return signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
