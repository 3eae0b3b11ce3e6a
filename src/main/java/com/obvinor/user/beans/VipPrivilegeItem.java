/*
 * Describes the privileges of one VIP level, bound by Gson from keys that match the field names,
 * so a missing key leaves its field at 0. equals and hashCode compare all ten int fields, letting
 * two items parsed from the same JSON values count as equal, for example in list comparisons or as
 * set members.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Privilege list for VIP.
 *
 */

public class VipPrivilegeItem {

    // 等级
    @SerializedName("level")
    public int level;

    // 最大能量
    @SerializedName("maxEnergy")
    public int maxEnergy;

    // 额外经验
    @SerializedName("extraExp")
    public int extraExp;

    // 每小时能量
    @SerializedName("hourEnergy")
    public int hourEnergy;

    //免费补签卡张数
    @SerializedName("resignCardCount")
    public int resignCardCount;

    //额外金币
    @SerializedName("extraCoins")
    public int extraCoins;

    //金币增益
    @SerializedName("coinPercent")
    public int coinPercent;

    //好感度增益
    @SerializedName("lovePercent")
    public int lovePercent ;

    //经验增益
    @SerializedName("expPercent")
    public int expPercent ;

    /**
     * Bound from "remarkDays"; like every field here it is 0 when the key is absent.
     */
    @SerializedName("remarkDays")
    public int remarkDays ;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VipPrivilegeItem that = (VipPrivilegeItem) o;
        // All ten fields must match; the getClass check keeps subclass instances from counting as
        // equal.
        return level == that.level &&
                maxEnergy == that.maxEnergy &&
                extraExp == that.extraExp &&
                hourEnergy == that.hourEnergy &&
                resignCardCount == that.resignCardCount &&
                extraCoins == that.extraCoins &&
                coinPercent == that.coinPercent &&
                lovePercent == that.lovePercent &&
                expPercent == that.expPercent &&
                remarkDays == that.remarkDays;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields equals compares, so equal items always share a hash.
        return Objects.hash(level, maxEnergy, extraExp, hourEnergy, resignCardCount, extraCoins, coinPercent, lovePercent, expPercent, remarkDays);
    }

    @Override
    public String toString() {
        // Lists every field in declaration order.
        return "VipPrivilegeItem{" +
                "level=" + level +
                ", maxEnergy=" + maxEnergy +
                ", extraExp=" + extraExp +
                ", hourEnergy=" + hourEnergy +
                ", resignCardCount=" + resignCardCount +
                ", extraCoins=" + extraCoins +
                ", coinPercent=" + coinPercent +
                ", lovePercent=" + lovePercent +
                ", expPercent=" + expPercent +
                ", remarkDays=" + remarkDays +
                '}';
    }
}
