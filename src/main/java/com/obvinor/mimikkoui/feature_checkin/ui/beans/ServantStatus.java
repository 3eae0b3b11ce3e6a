/*
 * Plain holder for sign-related counters and dates, with a getter and setter per field and no
 * logic. Unlike the other beans, its field names start in lowercase. Unset dates are null and
 * unset numbers are 0.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

import java.util.Date;

/**
 * Description ：用户签到等相关数据
 */
public class ServantStatus {
    /**
     * Kept as a long, so values beyond the int range used by the other counters still fit.
     */
    private long love;
    private Date lastRewardDate;
    private Date lastShareDate;
    private Date lastSignDate;
    private int signCount;
    private int reward;
    private int level;

    public long getLove() {
        return love;
    }

    public void setLove(long love) {
        this.love = love;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Date getLastRewardDate() {
        return lastRewardDate;
    }

    public void setLastRewardDate(Date lastRewardDate) {
        this.lastRewardDate = lastRewardDate;
    }

    public Date getLastShareDate() {
        return lastShareDate;
    }

    public void setLastShareDate(Date lastShareDate) {
        this.lastShareDate = lastShareDate;
    }

    public Date getLastSignDate() {
        return lastSignDate;
    }

    public void setLastSignDate(Date lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
