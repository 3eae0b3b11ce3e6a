/*
 * Holds the figures for one VIP level and the list of rules for reaching the next, as parsed by
 * Gson from capitalised keys such as "Level" and "Rules". Its upRules list uses the nested
 * VipUpRule, not the top-level class of the same name in this package.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VIP条件，VIP特权信息
 *
 */

public class VipRuleBean {

    // 等级
    @SerializedName("Level")
    public int level;

    // 每小时补能量
    @SerializedName("HourEnergys")
    public int hourEnergys;

    // 积攒能量
    @SerializedName("Energys")
    public int energys;

    // 赠送金币
    @SerializedName("Coin")
    public int coin;

    // 多拿经验
    @SerializedName("Exp")
    public int exp;

    // 签到补签卡
    @SerializedName("RepairSigns")
    public int repairSigns;

    // 升级规则
    @SerializedName("Rules")
    public List<VipUpRule> upRules;


    @Override
    public String toString() {
        // Leaves out upRules, so printed rules show only the six numeric fields.
        return "VipRuleBean{" +
                "level=" + level +
                ", energys=" + energys +
                ", hourEnergys=" + hourEnergys +
                ", coin=" + coin +
                ", exp=" + exp +
                ", repairSigns=" + repairSigns +
                '}';
    }

    /**
     * Inside VipRuleBean the simple name VipUpRule means this nested class, which shadows the
     * top-level VipUpRule of the same package; so upRules holds objects with only process,
     * maxProcess and remark.
     */
    public static class VipUpRule {

        // 当前进度
        @SerializedName("Process")
        public int process;

        // 最大进度
        @SerializedName("MaxProcess")
        public int maxProcess;

        // 规则信息
        @SerializedName("Remark")
        public String remark;

    }

}
