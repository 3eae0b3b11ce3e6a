package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.beans.pojo.UserInfo;
import com.obvinor.mimikkoui.cn.f;
import com.obvinor.mimikkoui.gh.d;

import io.requery.meta.m;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.a;
import io.requery.proxy.h;
import io.requery.proxy.o;
import io.requery.proxy.x;
import io.requery.w;

import java.util.Date;

/**
 * Holds one attribute constant per field in User, plus a PropertyState field for each. All access
 * goes through $proxy.
 */
public class UserEntity
        extends User
        implements Parcelable, w {

    public static final m<UserEntity, String> USERID;
    public static final m<UserEntity, UserInfo> EXTRA_INFO;
    public static final m<UserEntity, Boolean> MODIFY_USER_NAME;
    public static final m<UserEntity, Integer> CONTINUOUS_SIGN_DAYS;
    public static final m<UserEntity, Boolean> ENABLE;
    public static final m<UserEntity, Boolean> SIGNED;
    public static final m<UserEntity, Boolean> VIP;
    public static final m<UserEntity, String> EMAIL;
    public static final m<UserEntity, Date> SIGNINTIME;
    public static final m<UserEntity, String> PHONENUM;
    public static final m<UserEntity, String> WX_OPENID;
    public static final m<UserEntity, String> ID;
    public static final m<UserEntity, String> TOKEN;
    public static final m<UserEntity, String> AVATAR;
    public static final m<UserEntity, String> WB_OPENID;
    public static final m<UserEntity, String> QQ_OPENID;
    public static final q<UserEntity> $TYPE;
    public static final Parcelable.Creator<UserEntity> CREATOR;
    private static final io.requery.android.c<UserEntity> PARCELER;
    private PropertyState $avatar_state;
    private PropertyState $continuousSignDays_state;
    private PropertyState $email_state;
    private PropertyState $enable_state;
    private PropertyState $extraInfo_state;
    private PropertyState $id_state;
    private PropertyState $modifyUserName_state;
    private PropertyState $phonenum_state;
    private PropertyState $qqOpenid_state;
    private PropertyState $signed_state;
    private PropertyState $signintime_state;
    private PropertyState $token_state;
    private PropertyState $userid_state;
    private PropertyState $vip_state;
    private PropertyState $wbOpenid_state;
    private PropertyState $wxOpenid_state;
    /**
     * Marked transient so Java serialization skips it. Parceling goes through PARCELER instead.
     * $TYPE is already built here, because instances are created only after the static block has
     * run.
     */
    private final transient h<UserEntity> $proxy = new h<>(this, $TYPE);

    static {
        // Each attribute pairs a value accessor with an accessor for its own _state field. A new
        // field needs both, plus its own state field.
        USERID = new io.requery.meta.b<>("userid", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.userid;
            }
            @Override public void set(UserEntity userEntity, String userid) {
                userEntity.userid = userid;
            }
        }).gp("userid").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$userid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$userid_state = value;
            }
        }).cB(true).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        EXTRA_INFO = new io.requery.meta.b<>("extraInfo", UserInfo.class).b(new x<UserEntity, UserInfo>() {
            @Override public UserInfo get(UserEntity userEntity) {
                return userEntity.extraInfo;
            }
            @Override public void set(UserEntity userEntity, UserInfo extraInfo) {
                userEntity.extraInfo = extraInfo;
            }
        }).gp("extraInfo").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$extraInfo_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$extraInfo_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).a(new f()).acI();
        // Boolean and int attributes add primitive accessors alongside the boxed ones.
        MODIFY_USER_NAME = new io.requery.meta.b<>("modifyUserName", boolean.class).b(new a<UserEntity>() {
            @Override public Boolean get(UserEntity userEntity) {
                return userEntity.modifyUserName;
            }
            @Override public void set(UserEntity userEntity, Boolean modifyUserName) {
                // A boxed null is ignored, so the field keeps its current value. Assigning it
                // directly would throw on unboxing.
                if (modifyUserName != null)
                    userEntity.modifyUserName = modifyUserName;
            }
            @Override public boolean getBoolean(UserEntity userEntity) {
                return userEntity.modifyUserName;
            }
            @Override public void setBoolean(UserEntity userEntity, boolean value) {
                userEntity.modifyUserName = value;
            }
        }).gp("modifyUserName").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$modifyUserName_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$modifyUserName_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        CONTINUOUS_SIGN_DAYS = new io.requery.meta.b<>("continuousSignDays", int.class).b(new o<UserEntity>() {
            @Override public Integer get(UserEntity userEntity) {
                return userEntity.continuousSignDays;
            }
            @Override public void set(UserEntity userEntity, Integer continuousSignDays) {
                // If null, continuousSignDays stays at its current value, which is 0 on a fresh
                // instance.
                if (continuousSignDays != null)
                    userEntity.continuousSignDays = continuousSignDays;
            }
            @Override public int getInt(UserEntity userEntity) {
                return userEntity.continuousSignDays;
            }
            @Override public void setInt(UserEntity userEntity, int value) {
                userEntity.continuousSignDays = value;
            }
        }).gp("continuousSignDays").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$continuousSignDays_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$continuousSignDays_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("0").acI();
        ENABLE = new io.requery.meta.b<>("enable", boolean.class).b(new a<UserEntity>() {
            @Override public Boolean get(UserEntity userEntity) {
                return userEntity.enable;
            }
            @Override public void set(UserEntity userEntity, Boolean enable) {
                if (enable != null)
                    userEntity.enable = enable;
            }
            @Override public boolean getBoolean(UserEntity userEntity) {
                return userEntity.enable;
            }
            @Override public void setBoolean(UserEntity userEntity, boolean value) {
                userEntity.enable = value;
            }
        }).gp("enable").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$enable_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$enable_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("true").acI();
        SIGNED = new io.requery.meta.b<>("signed", boolean.class).b(new a<UserEntity>() {
            @Override public Boolean get(UserEntity userEntity) {
                return userEntity.signed;
            }
            @Override public void set(UserEntity userEntity, Boolean signed) {
                if (signed != null)
                    userEntity.signed = signed;
            }
            @Override public boolean getBoolean(UserEntity userEntity) {
                return userEntity.signed;
            }
            @Override public void setBoolean(UserEntity userEntity, boolean value) {
                userEntity.signed = value;
            }
        }).gp("signed").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$signed_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$signed_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        VIP = new io.requery.meta.b<>("vip", boolean.class).b(new a<UserEntity>() {
            @Override public Boolean get(UserEntity userEntity) {
                return userEntity.vip;
            }
            @Override public void set(UserEntity userEntity, Boolean vip) {
                if (vip != null)
                    userEntity.vip = vip;
            }
            @Override public boolean getBoolean(UserEntity userEntity) {
                return userEntity.vip;
            }
            @Override public void setBoolean(UserEntity userEntity, boolean value) {
                userEntity.vip = value;
            }
        }).gp("vip").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$vip_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$vip_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        EMAIL = new io.requery.meta.b<>("email", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.email;
            }
            @Override public void set(UserEntity userEntity, String email) {
                userEntity.email = email;
            }
        }).gp("email").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$email_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$email_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        SIGNINTIME = new io.requery.meta.b<>("signintime", Date.class).b(new x<UserEntity, Date>() {
            @Override public Date get(UserEntity userEntity) {
                return userEntity.signintime;
            }
            @Override public void set(UserEntity userEntity, Date signintime) {
                userEntity.signintime = signintime;
            }
        }).gp("signintime").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$signintime_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$signintime_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        PHONENUM = new io.requery.meta.b<>("phonenum", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.phonenum;
            }
            @Override public void set(UserEntity userEntity, String phonenum) {
                userEntity.phonenum = phonenum;
            }
        }).gp("phonenum").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$phonenum_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$phonenum_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        WX_OPENID = new io.requery.meta.b<>("wxOpenid", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.wxOpenid;
            }
            @Override public void set(UserEntity userEntity, String wxOpenid) {
                userEntity.wxOpenid = wxOpenid;
            }
        }).gp("wxOpenid").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$wxOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$wxOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        ID = new io.requery.meta.b<>("id", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.id;
            }
            @Override public void set(UserEntity userEntity, String id) {
                userEntity.id = id;
            }
        }).gp("id").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$id_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$id_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        TOKEN = new io.requery.meta.b<>("token", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.token;
            }
            @Override public void set(UserEntity userEntity, String token) {
                userEntity.token = token;
            }
        }).gp("token").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$token_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$token_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        AVATAR = new io.requery.meta.b<>("avatar", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.avatar;
            }
            @Override public void set(UserEntity userEntity, String avatar) {
                userEntity.avatar = avatar;
            }
        }).gp("avatar").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$avatar_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$avatar_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        WB_OPENID = new io.requery.meta.b<>("wbOpenid", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.wbOpenid;
            }
            @Override public void set(UserEntity userEntity, String wbOpenid) {
                userEntity.wbOpenid = wbOpenid;
            }
        }).gp("wbOpenid").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$wbOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$wbOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        QQ_OPENID = new io.requery.meta.b<>("qqOpenid", String.class).b(new x<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.qqOpenid;
            }
            @Override public void set(UserEntity userEntity, String qqOpenid) {
                userEntity.qqOpenid = qqOpenid;
            }
        }).gp("qqOpenid").c(new x<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$qqOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$qqOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        // Every attribute built above must be registered here, or it is not part of the type. The
        // order of the calls differs from the field order. "UserInfo" matches the table name on
        // User. This must run after all attribute constants are assigned, because they are read
        // here.
        $TYPE = new r<>(UserEntity.class, "UserInfo").aZ(User.class).cG(true).cH(false).cI(false).cJ(false).cK(false).e(new d<UserEntity>() {
            // Supplies fresh instances whenever the type needs to create one.
            @Override public UserEntity get() {
                return new UserEntity();
            }
        }).a(new com.obvinor.mimikkoui.gh.b<UserEntity, h<UserEntity>>() {
            // Lets the type reach each instance's proxy.
            @Override public h<UserEntity> apply(UserEntity userEntity) {
                return userEntity.$proxy;
            }
        }).a((io.requery.meta.a)PHONENUM).a((io.requery.meta.a)EXTRA_INFO).a((io.requery.meta.a)QQ_OPENID).a((io.requery.meta.a)ENABLE).a((io.requery.meta.a)EMAIL).a((io.requery.meta.a)WX_OPENID).a((io.requery.meta.a)WB_OPENID).a((io.requery.meta.a)SIGNED).a((io.requery.meta.a)CONTINUOUS_SIGN_DAYS).a((io.requery.meta.a)USERID).a((io.requery.meta.a)ID).a((io.requery.meta.a)VIP).a((io.requery.meta.a)AVATAR).a((io.requery.meta.a)MODIFY_USER_NAME).a((io.requery.meta.a)TOKEN).a((io.requery.meta.a)SIGNINTIME).acZ();
        // CREATOR is assigned before PARCELER, but it reads PARCELER only when a parcel is
        // actually read, and by then the static block has finished.
        CREATOR = new Parcelable.Creator<UserEntity>() {
            @Override public UserEntity createFromParcel(Parcel parcel) {
                // The cast assumes PARCELER returns a UserEntity, since it was built from this
                // $TYPE.
                return (UserEntity) UserEntity.PARCELER.q(parcel);
            }
            @Override public UserEntity[] newArray(int size) {
                return new UserEntity[size];
            }
        };
        // Needs $TYPE, so it must stay after the type builder.
        PARCELER = new io.requery.android.c<>($TYPE);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special content is flagged for this parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading (createFromParcel) both go through PARCELER, so the two directions
        // stay symmetric.
        PARCELER.a(this, dest);
    }

    @Override public String getUserid() {
        // Reads through the proxy rather than the field, so the proxy can track the attribute.
        return $proxy.c(USERID);
    }

    public void setUserid(String userid) {
        // Writes go through the proxy so the change reaches USERID's state. Assigning the field
        // directly would bypass that.
        $proxy.set(USERID, userid);
    }

    @Override public UserInfo getExtraInfo() {
        return $proxy.c(EXTRA_INFO);
    }

    public void setExtraInfo(UserInfo extraInfo) {
        $proxy.set(EXTRA_INFO, extraInfo);
    }

    @Override public boolean isModifyUserName() {
        return $proxy.c(MODIFY_USER_NAME);
    }

    public void setModifyUserName(boolean modifyUserName) {
        // The boolean is boxed on the way in. The null guard above never triggers from this path.
        $proxy.set(MODIFY_USER_NAME, modifyUserName);
    }

    @Override public int getContinuousSignDays() {
        return $proxy.c(CONTINUOUS_SIGN_DAYS);
    }

    public void setContinuousSignDays(int continuousSignDays) {
        $proxy.set(CONTINUOUS_SIGN_DAYS, continuousSignDays);
    }

    @Override public boolean isEnable() {
        return $proxy.c(ENABLE);
    }

    public void setEnable(boolean enable) {
        $proxy.set(ENABLE, enable);
    }

    @Override public boolean isSigned() {
        return $proxy.c(SIGNED);
    }

    public void setSigned(boolean signed) {
        $proxy.set(SIGNED, signed);
    }

    @Override public boolean isVip() {
        return $proxy.c(VIP);
    }

    public void setVip(boolean vip) {
        $proxy.set(VIP, vip);
    }

    @Override public String getEmail() {
        return $proxy.c(EMAIL);
    }

    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    @Override public Date getSignintime() {
        return $proxy.c(SIGNINTIME);
    }

    public void setSignintime(Date signintime) {
        $proxy.set(SIGNINTIME, signintime);
    }

    @Override public String getPhonenum() {
        return $proxy.c(PHONENUM);
    }

    public void setPhonenum(String phonenum) {
        $proxy.set(PHONENUM, phonenum);
    }

    @Override public String getWxOpenid() {
        return $proxy.c(WX_OPENID);
    }

    public void setWxOpenid(String wxOpenid) {
        $proxy.set(WX_OPENID, wxOpenid);
    }

    @Override public String getId() {
        return $proxy.c(ID);
    }

    public void setId(String id) {
        $proxy.set(ID, id);
    }

    @Override public String getToken() {
        return $proxy.c(TOKEN);
    }

    public void setToken(String token) {
        $proxy.set(TOKEN, token);
    }

    @Override public String getAvatar() {
        return $proxy.c(AVATAR);
    }

    public void setAvatar(String avatar) {
        $proxy.set(AVATAR, avatar);
    }

    @Override public String getWbOpenid() {
        return $proxy.c(WB_OPENID);
    }

    public void setWbOpenid(String wbOpenid) {
        $proxy.set(WB_OPENID, wbOpenid);
    }

    @Override public String getQqOpenid() {
        return $proxy.c(QQ_OPENID);
    }

    public void setQqOpenid(String qqOpenid) {
        $proxy.set(QQ_OPENID, qqOpenid);
    }

    @Override public boolean equals(Object obj) {
        // Equality is decided by the proxies alone. An object that is not a UserEntity is never
        // equal.
        return obj instanceof UserEntity && ((UserEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override public int hashCode() {
        // Delegates to the proxy so that hashCode stays consistent with equals.
        return $proxy.hashCode();
    }

    @Override public String toString() {
        return $proxy.toString();
    }
}
