/*
 * Plain holder for one sign record: two id strings, a continuous day count, the sign date and a
 * reward, with a getter and setter per field and no logic.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

public class WeekSignStatus {

    private String guidid;
    private String userid;
    private int continuousSignDays;
    /**
     * Kept as a String, so no date parsing happens here, unlike the Date fields of the other
     * beans.
     */
    private String signDate;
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

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
