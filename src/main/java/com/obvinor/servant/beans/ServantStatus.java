/*
 * Plain mutable holder with no logic of its own: a servant's love value, level, last reward, share
 * and sign dates, and a sign count.
 */
package com.obvinor.servant.beans;

import java.util.Date;

public class ServantStatus {
    /**
     * Stored as a long, unlike level and signCount, so it can hold values beyond the int range.
     */
    private long love;
    private int level;

    /**
     * All three dates are null until set, because the no-argument constructor assigns nothing.
     */
    private Date lastRewardDate;
    private Date lastShareDate;
    private Date lastSignDate;
    private int signCount;

    public ServantStatus() {
    }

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
}
