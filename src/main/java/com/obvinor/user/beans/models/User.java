/*
 * Declares the stored user fields, each but two tagged by zt with a capitalized key, plus two
 * converter-backed objects. Getters are abstract, left for an implementing class such as the
 * UserEntity registered in Models.
 */
package com.obvinor.user.beans.models;

import com.obvinor.user.beans.UserInformation;
import com.obvinor.user.beans.UserVipInfo;

import def.UserInformationConverter;
import def.UserVipInfoConverter;
import def.zt;

import io.requery.Entity;
import io.requery.aj;
import io.requery.b;
import io.requery.c;
import io.requery.m;

import java.util.Date;

@Entity
@aj(name = "UserInfo")
public abstract class User {
    @zt("UserId")
    @m
    String userid;

    /**
     * The key "UserName" sits on field id, read by getId, while "UserId" sits on userid.
     */
    @zt("UserName")
    String id;

    @zt("Token")
    String token;

    @zt("IsModifyUserName")
    boolean modifyUserName = true;

    @zt("ContinuousSignDays")
    int continuousSignDays = 0;

    @zt("Email")
    String email;

    @zt("PhoneNumber")
    String phonenum;

    @zt("Avatar")
    String avatar;

    /**
     * Defaults to true both by field initializer and by the b("true") annotation, so the two
     * values need to change together.
     */
    @zt("Enable")
    @b("true")
    boolean enable = true;

    @zt("CreationTime")
    Date signintime;

    @zt("IsSign")
    boolean signed = false;

    @zt("QqOpenId")
    String qqOpenid;

    @zt("WbOpenId")
    String wbOpenid;

    @zt("WxOpenId")
    String wxOpenid;

    /**
     * vipInfo and extraInfo name converter classes in c, and vip alone has neither a zt key nor a
     * converter.
     */
    @c(UserVipInfoConverter.class)
    UserVipInfo vipInfo;

    boolean vip = false;

    @c(UserInformationConverter.class)
    UserInformation extraInfo;

    public abstract String getId();

    public abstract String getAvatar();

    public abstract UserVipInfo getVipInfo();

    public abstract String getWxOpenid();

    public abstract UserInformation getExtraInfo();

    public abstract String getUserid();

    public abstract boolean isModifyUserName();

    public abstract String getQqOpenid();

    public abstract String getWbOpenid();

    public abstract int getContinuousSignDays();

    public abstract boolean isVip();

    public abstract String getToken();

    public abstract String getPhonenum();

    public abstract Date getSignintime();

    public abstract boolean isEnable();

    public abstract boolean isSigned();

    public abstract String getEmail();
}
