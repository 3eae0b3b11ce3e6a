/*
 * Mutable record of a servant's progress: three timestamps, a level, a running love total and a
 * sign-in count. Unset dates stay null and the numbers start at 0. The getters return the stored
 * Date objects themselves, so changing a returned date changes this status.
 */
package com.obvinor.mimikkoui.common.bean;

import java.util.Date;

public class ServantStatus {
    /**
     * 分享解锁时间
     */
    private Date lastShareDate;

    /**
     * 奖励时间
     */
    private Date lastRewardDate;

    /**
     * 最近签到
     */
    private Date lastSignDate;

    /**
     * 羁绊等级
     */
    private int level;

    /**
     * 总羁绊值
     */
    private long love;

    /**
     * 签到次数
     */
    private int signCount;

    public Date getLastRewardDate() {
        return lastRewardDate;
    }

    public Date getLastShareDate() {
        return lastShareDate;
    }

    public Date getLastSignDate() {
        return lastSignDate;
    }

    public int getLevel() {
        return level;
    }

    public long getLove() {
        return love;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setLastRewardDate(Date lastRewardDate) {
        this.lastRewardDate = lastRewardDate;
    }

    public void setLastShareDate(Date lastShareDate) {
        this.lastShareDate = lastShareDate;
    }

    public void setLastSignDate(Date lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLove(long love) {
        this.love = love;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

}
