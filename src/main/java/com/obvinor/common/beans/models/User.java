/*
 * Declares the persistent user record as an abstract class: package-private fields hold each
 * value, and the abstract getters are left to UserEntity, which reads and writes these same fields
 * through requery property accessors. Extending BaseObservable and marking every getter @Bindable
 * lets Android data binding expose each getter as a bindable property.
 */
package com.obvinor.common.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcelable;

import com.obvinor.common.beans.pojo.UserInfo;
import com.obvinor.mimikkoui.bg.c;

import io.requery.ah;
import io.requery.Column;
import io.requery.f;
import io.requery.n;
import io.requery.w;

import java.util.Date;

@ah(name = "UserInfo")
@f
public abstract class User extends BaseObservable implements Parcelable, w {

    @c("UserId")
    @n
    String userid;

    @c("Email")
    String email;

    @c("PhoneNumber")
    String phonenum;

    @c("QqOpenId")
    String qqOpenid;

    @c("WxOpenId")
    String wxOpenid;

    /**
     * The field named id is tagged "UserName", while userid carries the "UserId" tag; keep that
     * pairing in mind when changing either.
     */
    @c("UserName")
    String id;

    @c("Avatar")
    String avatar;

    @c("Token")
    String token;

    @c("WbOpenId")
    String wbOpenid;

    @c("CreationTime")
    Date signintime;

    @io.requery.Convert(com.obvinor.mimikkoui.cn.f.class)
    UserInfo extraInfo;

    @Column("false")
    @c("IsModifyUserName")
    boolean modifyUserName = false;

    @Column("0")
    @c("ContinuousSignDays")
    int continuousSignDays = 0;

    @Column("true")
    @c("Enable")
    boolean enable = true;

    @Column("false")
    @c("IsSign")
    boolean signed = false;

    @Column("false")
    boolean vip = false;

    @Bindable
    public abstract String getUserid();

    @Bindable
    public abstract UserInfo getExtraInfo();

    @Bindable
    public abstract boolean isModifyUserName();

    @Bindable
    public abstract int getContinuousSignDays();

    @Bindable
    public abstract boolean isEnable();

    @Bindable
    public abstract boolean isSigned();

    @Bindable
    public abstract boolean isVip();

    @Bindable
    public abstract String getEmail();

    @Bindable
    public abstract Date getSignintime();

    @Bindable
    public abstract String getPhonenum();

    @Bindable
    public abstract String getWxOpenid();

    @Bindable
    public abstract String getId();

    @Bindable
    public abstract String getToken();

    @Bindable
    public abstract String getAvatar();

    @Bindable
    public abstract String getWbOpenid();

    @Bindable
    public abstract String getQqOpenid();
}
