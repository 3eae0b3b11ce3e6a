/*
 * Declares a deprecated requery entity mapped to the UserInfo table that Gson can fill from JSON
 * and data binding can observe. Each field carries the JSON key Gson reads it from. Some fields
 * also carry a @Column string value and a matching Java initializer. The class is abstract and its
 * getters are abstract @Bindable declarations, so reading the fields and raising change events is
 * left to a concrete subclass.
 */
package com.obvinor.common.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.requery.Entity;
import io.requery.Persistable;
import io.requery.Table;
import io.requery.Column;
import io.requery.Key;

import java.util.Date;

@Deprecated
@Entity
@Table(name = "UserInfo")
public abstract class ObvinorUser extends BaseObservable implements Parcelable, Persistable {
    /**
     * Primary key of the table, read by Gson from the "UserId" JSON key.
     */
    @SerializedName("UserId")
    @Key
    String userid;

    @SerializedName("PhoneNumber")
    String phonenum;

    /**
     * The "UserName" JSON key fills the field named id, not userid, which holds the key.
     */
    @SerializedName("UserName")
    String id;

    @SerializedName("CreationTime")
    Date signintime;

    @SerializedName("Token")
    String token;

    @SerializedName("QqOpenId")
    String qqOpenid;

    @SerializedName("WxOpenId")
    String wxOpenid;

    @SerializedName("WbOpenId")
    String wbOpenid;

    @SerializedName("Avatar")
    String avatar;

    @SerializedName("Email")
    String email;

    @SerializedName("IsModifyUserName")
    @Column("false")
    boolean modifyUserName = false;

    @SerializedName("IsSign")
    @Column("false")
    boolean signed = false;

    @SerializedName("ContinuousSignDays")
    @Column("0")
    int continuousSignDays = 0;

    @SerializedName("Enable")
    @Column("true")
    boolean enable = true;

    String extraInfo;

    @Column("false")
    boolean vip = false;

    @Bindable
    public abstract String getId();

    @Bindable
    public abstract String getExtraInfo();

    @Bindable
    public abstract Date getSignintime();

    @Bindable
    public abstract String getToken();

    @Bindable
    public abstract boolean isVip();

    @Bindable
    public abstract String getUserid();

    @Bindable
    public abstract String getQqOpenid();

    @Bindable
    public abstract String getWxOpenid();

    @Bindable
    public abstract String getWbOpenid();

    @Bindable
    public abstract String getAvatar();

    @Bindable
    public abstract String getPhonenum();

    @Bindable
    public abstract String getEmail();

    @Bindable
    public abstract boolean isModifyUserName();

    @Bindable
    public abstract boolean isSigned();

    @Bindable
    public abstract int getContinuousSignDays();

    @Bindable
    public abstract boolean isEnable();
}
