/*
 * Holds one user's membership record as read from JSON through Gson, whose SerializedName
 * annotations map the PascalCase keys onto the camelCase fields. Every field has a plain getter
 * and setter with no checks, and toString renders them all for logging. Times are kept as the raw
 * strings from the payload and are never parsed here, so any date handling is left to the caller.
 */
package com.obvinor.user.beans.pojo;

import com.google.gson.annotations.SerializedName;

public class UserVip {

    /**
     * A key that is absent from the JSON leaves its field at the Java default: 0 for the ints, 0.0
     * for the double, and null for the strings and the Object.
     */
    @SerializedName("RenewDays")
    private int renewDays;
    @SerializedName("RenewMoneys")
    private double renewMoneys;
    @SerializedName("VipId")
    private String vipId;
    @SerializedName("UserVipId")
    private String userVipId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("VipLevel")
    private int vipLevel;
    @SerializedName("CreationTime")
    private String creationTime;
    @SerializedName("RenewCapitals")
    private int renewCapitals;
    @SerializedName("ExpireTime")
    private String expireTime;
    @SerializedName("LastModifyTime")
    private String lastModifyTime;
    /**
     * This field is declared as Object, so Gson fills it with its own generic types, such as a map
     * for a JSON object, rather than with a typed bean. Callers must cast or inspect it before
     * use.
     */
    @SerializedName("Vip")
    private Object vip;

    public void setRenewDays(int renewDays) {
        this.renewDays = renewDays;
    }

    public int getRenewDays() {
        return renewDays;
    }

    public void setRenewMoneys(double renewMoneys) {
        this.renewMoneys = renewMoneys;
    }

    public double getRenewMoneys() {
        return renewMoneys;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setUserVipId(String userVipId) {
        this.userVipId = userVipId;
    }

    public String getUserVipId() {
        return userVipId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setRenewCapitals(int renewCapitals) {
        this.renewCapitals = renewCapitals;
    }

    public int getRenewCapitals() {
        return renewCapitals;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setVip(Object vip) {
        this.vip = vip;
    }

    public Object getVip() {
        return vip;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, numbers included, and null fields print as
        // 'null'. For example, a renewDays of 30 appears as renewDays = '30'.
        return "UserVip{" +
                "renewDays = '" + renewDays + '\'' +
                ",renewMoneys = '" + renewMoneys + '\'' +
                ",vipId = '" + vipId + '\'' +
                ",userVipId = '" + userVipId + '\'' +
                ",userId = '" + userId + '\'' +
                ",vipLevel = '" + vipLevel + '\'' +
                ",creationTime = '" + creationTime + '\'' +
                ",renewCapitals = '" + renewCapitals + '\'' +
                ",expireTime = '" + expireTime + '\'' +
                ",lastModifyTime = '" + lastModifyTime + '\'' +
                ",vip = '" + vip + '\'' +
                "}";
    }
}
