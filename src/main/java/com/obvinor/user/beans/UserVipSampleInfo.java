package com.obvinor.user.beans;

import def.JsonName;

/**
 * Vip basic information, include validity and current vip level.
 *
 */

public class UserVipSampleInfo {

    @JsonName("VipLevel")
    public int vipLevel;

    @JsonName("ExpireTime")
    public String expireTime;

    @Override
    public String toString() {
        return "UserVipSampleInfo{" +
                "vipLevel=" + vipLevel +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}
