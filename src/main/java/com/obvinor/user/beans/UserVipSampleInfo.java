/*
 * Holds a user's VIP level and expiry time as parsed by Gson from the "VipLevel" and "ExpireTime"
 * keys.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Vip basic information, include validity and current vip level.
 *
 */

public class UserVipSampleInfo {

    @SerializedName("VipLevel")
    public int vipLevel;

    /**
     * Kept as the raw JSON string; null when the key is absent.
     */
    @SerializedName("ExpireTime")
    public String expireTime;

    @Override
    public String toString() {
        return "UserVipSampleInfo{" +
                "vipLevel=" + vipLevel +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}
