/*
 * Abstract requery entity for the UserInfo table that also serves as a Gson mapping: each
 * SerializedName names the JSON key a field is read from. The abstract Bindable getters are
 * implemented by UserEntity, which Models registers.
 */
package com.obvinor.mimikkoui.user_library.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obvinor.common.converter.UserInfoConverter;
import com.obvinor.mimikkoui.user_library.beans.pojo.UserInfo;

import io.requery.Convert;
import io.requery.Default;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

import java.util.Date;

@Entity
@Table(name = "UserInfo")
public abstract class User extends BaseObservable implements Parcelable, Persistable {
    /**
     * The primary key, filled from the JSON "UserId" value.
     */
    @SerializedName(value = "UserId")
    @Key
    String userid;

    /**
     * Despite its name, this field holds the JSON "UserName" value; the key is userid.
     */
    @SerializedName(value = "UserName")
    String id;

    @SerializedName(value = "CreationTime")
    Date signintime;

    @SerializedName(value = "Token")
    String token;

    @SerializedName(value = "Email")
    String email;

    @SerializedName(value = "PhoneNumber")
    String phonenum;

    @SerializedName(value = "QqOpenId")
    String qqOpenid;

    @SerializedName(value = "WbOpenId")
    String wbOpenid;

    @SerializedName(value = "WxOpenId")
    String wxOpenid;

    @SerializedName(value = "Avatar")
    String avatar;

    @SerializedName(value = "IsModifyUserName")
    boolean modifyUserName = false;

    @SerializedName(value = "ContinuousSignDays")
    int continuousSignDays = 0;

    @SerializedName(value = "Enable")
    @Default(value = "true")
    boolean enable = true;

    @SerializedName(value = "IsSign")
    boolean signed = false;

    /**
     * Has no SerializedName, so Gson matches it by field name; the database column is read and
     * written through UserInfoConverter.
     */
    @Convert(UserInfoConverter.class)
    UserInfo extraInfo;

    /**
     * Also mapped by field name in JSON, and false until set.
     */
    boolean vip = false;

    @Bindable
    public abstract String getUserid();

    @Bindable
    public abstract String getId();

    @Bindable
    public abstract Date getSignintime();

    @Bindable
    public abstract String getToken();

    @Bindable
    public abstract String getEmail();

    @Bindable
    public abstract String getPhonenum();

    @Bindable
    public abstract String getQqOpenid();

    @Bindable
    public abstract String getWbOpenid();

    @Bindable
    public abstract String getWxOpenid();

    @Bindable
    public abstract String getAvatar();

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
    public abstract UserInfo getExtraInfo();
}
