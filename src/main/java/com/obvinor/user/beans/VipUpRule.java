/*
 * Holds one VIP level-up rule as parsed by Gson, with private fields behind plain getters and
 * setters. Most values, target value and times among them, are kept as raw strings, index is an
 * int and the two commodity flags are booleans. No getter replaces null, unlike UserInformation,
 * so callers see null for any key missing from the JSON. This top-level class is not the element
 * type of VipRuleBean.upRules, since that name resolves to the nested class there.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class VipUpRule {

    /**
     * Kept as a string exactly as parsed; nothing here reads or checks its value.
     */
    @SerializedName("Operator")
    private String operator;

    /**
     * A String even when the JSON holds a number; Gson will turn a JSON number into this String
     * field.
     */
    @SerializedName("TargetValue")
    private String targetValue;

    @SerializedName("RuleId")
    private String ruleId;

    /**
     * Stays 0 when "Index" is missing, so 0 cannot tell an absent index from a real one.
     */
    @SerializedName("Index")
    private int index;

    @SerializedName("TargetName")
    private String targetName;

    @SerializedName("LastModifyTime")
    private String lastModifyTime;

    /**
     * This flag and commodityBuyRuleNot below are separate booleans; nothing here stops both being
     * true at once.
     */
    @SerializedName("CommodityBuyRuleAnd")
    private boolean commodityBuyRuleAnd;

    @SerializedName("Remark")
    private String remark;

    @SerializedName("CommodityBuyRuleNot")
    private boolean commodityBuyRuleNot;

    @SerializedName("VipId")
    private String vipId;

    @SerializedName("CreationTime")
    private String creationTime;

    @SerializedName("MemberName")
    private String memberName;

    @SerializedName("VipUpRuleId")
    private String vipUpRuleId;

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setCommodityBuyRuleAnd(boolean commodityBuyRuleAnd) {
        this.commodityBuyRuleAnd = commodityBuyRuleAnd;
    }

    public boolean isCommodityBuyRuleAnd() {
        return commodityBuyRuleAnd;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCommodityBuyRuleNot(boolean commodityBuyRuleNot) {
        this.commodityBuyRuleNot = commodityBuyRuleNot;
    }

    public boolean isCommodityBuyRuleNot() {
        return commodityBuyRuleNot;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setVipUpRuleId(String vipUpRuleId) {
        this.vipUpRuleId = vipUpRuleId;
    }

    public String getVipUpRuleId() {
        return vipUpRuleId;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, ints and booleans included, so an index of 3
        // prints as index = '3' and a null field as 'null'.
        return
                "VipUpRule{" +
                        "operator = '" + operator + '\'' +
                        ",targetValue = '" + targetValue + '\'' +
                        ",ruleId = '" + ruleId + '\'' +
                        ",index = '" + index + '\'' +
                        ",targetName = '" + targetName + '\'' +
                        ",lastModifyTime = '" + lastModifyTime + '\'' +
                        ",commodityBuyRuleAnd = '" + commodityBuyRuleAnd + '\'' +
                        ",remark = '" + remark + '\'' +
                        ",commodityBuyRuleNot = '" + commodityBuyRuleNot + '\'' +
                        ",vipId = '" + vipId + '\'' +
                        ",creationTime = '" + creationTime + '\'' +
                        ",memberName = '" + memberName + '\'' +
                        ",vipUpRuleId = '" + vipUpRuleId + '\'' +
                        "}";
    }
}
