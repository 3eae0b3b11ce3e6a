/*
 * Keeps a user's VIP state in plain public fields with no JSON binding, so it is filled by direct
 * assignment. equals and hashCode cover all eight fields, and isEmpty tells whether every one of
 * them still holds its Java default.
 */
package com.obvinor.user.beans;

import java.util.Objects;

public class UserVipInfo {
    public int level;

    /**
     * A long, unlike expireTime in UserVipInfoBean, which is kept as a String.
     */
    public long expireTime;

    public int activeDays;

    //user whether can uplevel
    public boolean isCanUpLevel;

    public int resignTimes;

    public long resignNextGetTime;

    public int invitationCodeCount;

    public int rollNum;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserVipInfo that = (UserVipInfo) o;
        // Compares all eight fields by value; as every field is primitive there is no null
        // handling.
        return level == that.level &&
                expireTime == that.expireTime &&
                activeDays == that.activeDays &&
                isCanUpLevel == that.isCanUpLevel &&
                resignTimes == that.resignTimes &&
                resignNextGetTime == that.resignNextGetTime &&
                invitationCodeCount == that.invitationCodeCount &&
                rollNum == that.rollNum;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects hash alike.
        return Objects.hash(level, expireTime, activeDays, isCanUpLevel, resignTimes, resignNextGetTime, invitationCodeCount, rollNum);
    }

    @Override
    public String toString() {
        return "UserVipInfo{" +
                "level=" + level +
                ", expireTime=" + expireTime +
                ", activeDays=" + activeDays +
                ", isCanUpLevel=" + isCanUpLevel +
                ", resignTimes=" + resignTimes +
                ", resignNextGetTime=" + resignNextGetTime +
                ", invitationCodeCount=" + invitationCodeCount +
                ", rollNum=" + rollNum +
                '}';
    }

    /**
     * True for a freshly built UserVipInfo, where ints and longs are 0 and the boolean false;
     * setting any one field, say rollNum = 1, makes it false.
     */
    public boolean isEmpty() {

        return level == 0
                && expireTime == 0
                && activeDays == 0
                && !isCanUpLevel
                && resignTimes == 0
                && resignNextGetTime == 0
                && invitationCodeCount == 0
                && rollNum == 0;
    }

}
