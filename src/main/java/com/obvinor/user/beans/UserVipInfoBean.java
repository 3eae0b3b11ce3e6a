/*
 * Receives a user's VIP status from JSON through Gson, with both times kept as raw strings and the
 * privilege rules as a list of VipRuleBean; no parsing or checking happens here.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Public fields and no accessors, so Gson writes straight into them; a key missing from the JSON
 * leaves ints at 0, booleans false and the string and list fields null.
 */
public class UserVipInfoBean {
    /** VIP等级*/
    @SerializedName("level")
    public int level;

    /**VIP 过期时间*/
    @SerializedName("expireTime")
    public String expireTime;

    /** 是否可升级*/
    @SerializedName("isCanUpLevel")
    public boolean isCanUpLevel;

    /**VIP 是否有效*/
    @SerializedName("isValid")
    public boolean isValid;

    /** 签到免费补签卡次数*/
    @SerializedName("resignTimes")
    public int resignTimes;

    /** 可送邀请码的下一次时间*/
    @SerializedName("nextGetTime")
    public String nextGetTime;

    /** 可送邀请码张数*/
    @SerializedName("residualInvitationCodes")
    public int vipInvitationCodes;

    /** VIP活跃天数*/
    @SerializedName("vipActiveDays")
    public int activeDays;

    /** VIP特权列表*/
    @SerializedName("vipInfos")
    public List<VipRuleBean> vipRules;

    /** 随机刮卡的次数*/
    @SerializedName("rollNum")
    public int rollNum;

    @Override
    public String toString() {
        // vipRules is printed through the list's own toString, which calls VipRuleBean.toString on
        // each element, so upRules inside those rules is not shown.
        return "UserVipInfoBean{" +
                "level=" + level +
                ", expireTime='" + expireTime + '\'' +
                ", isCanUpLevel=" + isCanUpLevel +
                ", isValid=" + isValid +
                ", resignTimes=" + resignTimes +
                ", nextGetTime='" + nextGetTime + '\'' +
                ", vipInvitationCodes=" + vipInvitationCodes +
                ", activeDays=" + activeDays +
                ", vipRules=" + vipRules +
                ", rollNum=" + rollNum +
                '}';
    }

}
