/*
 * Concrete requery entity for the user record: it describes each inherited User field as a
 * QueryAttribute, assembles them into one Type, and routes every getter and setter through a
 * per-instance EntityProxy. The static block has to run in its written order: the attributes
 * first, then $TYPE built from them, then the parceler built from $TYPE, because each step reads
 * what the previous one assigned. Instances are Parcelable, with writing and reading both going
 * through that one EntityParceler, and equals, hashCode and toString all defer to the proxy.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.beans.pojo.UserInfo;
import com.obvinor.mimikkoui.cn.f;
import com.obvinor.mimikkoui.gh.d;

import io.requery.meta.Attribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.w;

import java.util.Date;

/**
 * The fields stay declared in User and are reached directly by the anonymous Property classes
 * below, which compiles because both types share a package and the fields are package-private.
 */
public class UserEntity
        extends User
        implements Parcelable, w {

    /**
     * One QueryAttribute per persisted User field. Each is built in the static block with a value
     * Property that reads and writes the inherited field directly, plus a second Property that
     * holds the PropertyState slot for that field.
     */
    public static final QueryAttribute<UserEntity, String> USERID;
    public static final QueryAttribute<UserEntity, UserInfo> EXTRA_INFO;
    public static final QueryAttribute<UserEntity, Boolean> MODIFY_USER_NAME;
    public static final QueryAttribute<UserEntity, Integer> CONTINUOUS_SIGN_DAYS;
    public static final QueryAttribute<UserEntity, Boolean> ENABLE;
    public static final QueryAttribute<UserEntity, Boolean> SIGNED;
    public static final QueryAttribute<UserEntity, Boolean> VIP;
    public static final QueryAttribute<UserEntity, String> EMAIL;
    public static final QueryAttribute<UserEntity, Date> SIGNINTIME;
    public static final QueryAttribute<UserEntity, String> PHONENUM;
    public static final QueryAttribute<UserEntity, String> WX_OPENID;
    public static final QueryAttribute<UserEntity, String> ID;
    public static final QueryAttribute<UserEntity, String> TOKEN;
    public static final QueryAttribute<UserEntity, String> AVATAR;
    public static final QueryAttribute<UserEntity, String> WB_OPENID;
    public static final QueryAttribute<UserEntity, String> QQ_OPENID;
    /**
     * $TYPE, CREATOR and PARCELER are assigned only inside the static block. The attribute
     * constants must already hold values when $TYPE is built, because addAttribute receives them.
     */
    public static final Type<UserEntity> $TYPE;
    public static final Parcelable.Creator<UserEntity> CREATOR;
    private static final io.requery.android.EntityParceler<UserEntity> PARCELER;
    /**
     * One PropertyState slot per attribute, read and written only by that attribute's
     * setPropertyState accessor. The slot is kept apart from the field value itself.
     */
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
     * Created per instance from this object and $TYPE. Instance initialisers run after the static
     * block, so $TYPE is already set here. transient keeps the proxy out of Java serialization,
     * and every accessor below delegates to it.
     */
    private final transient EntityProxy<UserEntity> $proxy = new EntityProxy<>(this, $TYPE);

    static {
        // The value Property touches the field itself and bypasses the proxy, so calling it
        // directly leaves $userid_state as it was.
        USERID = new io.requery.meta.AttributeBuilder<>("userid", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.userid;
            }
            @Override public void set(UserEntity userEntity, String userid) {
                userEntity.userid = userid;
            }
        }).gp("userid").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$userid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$userid_state = value;
            }
        }).cB(true).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        EXTRA_INFO = new io.requery.meta.AttributeBuilder<>("extraInfo", UserInfo.class).setProperty(new Property<UserEntity, UserInfo>() {
            @Override public UserInfo get(UserEntity userEntity) {
                return userEntity.extraInfo;
            }
            @Override public void set(UserEntity userEntity, UserInfo extraInfo) {
                userEntity.extraInfo = extraInfo;
            }
        }).gp("extraInfo").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$extraInfo_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$extraInfo_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).a(new f()).acI();
        // Primitive boolean fields use a BooleanProperty. Its boxed set ignores null and leaves
        // the field unchanged: set(entity, null) on a field holding true keeps true. getBoolean
        // and setBoolean move the primitive without boxing.
        MODIFY_USER_NAME = new io.requery.meta.AttributeBuilder<>("modifyUserName", boolean.class).setProperty(new BooleanProperty<UserEntity>() {
            @Override public Boolean get(UserEntity userEntity) {
                return userEntity.modifyUserName;
            }
            @Override public void set(UserEntity userEntity, Boolean modifyUserName) {
                if (modifyUserName != null)
                    userEntity.modifyUserName = modifyUserName;
            }
            @Override public boolean getBoolean(UserEntity userEntity) {
                return userEntity.modifyUserName;
            }
            @Override public void setBoolean(UserEntity userEntity, boolean value) {
                userEntity.modifyUserName = value;
            }
        }).gp("modifyUserName").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$modifyUserName_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$modifyUserName_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        // IntProperty follows the BooleanProperty pattern. A null Integer passed to set is
        // dropped, so a count at 5 stays 5, while getInt and setInt avoid boxing.
        CONTINUOUS_SIGN_DAYS = new io.requery.meta.AttributeBuilder<>("continuousSignDays", int.class).setProperty(new IntProperty<UserEntity>() {
            @Override public Integer get(UserEntity userEntity) {
                return userEntity.continuousSignDays;
            }
            @Override public void set(UserEntity userEntity, Integer continuousSignDays) {
                if (continuousSignDays != null)
                    userEntity.continuousSignDays = continuousSignDays;
            }
            @Override public int getInt(UserEntity userEntity) {
                return userEntity.continuousSignDays;
            }
            @Override public void setInt(UserEntity userEntity, int value) {
                userEntity.continuousSignDays = value;
            }
        }).gp("continuousSignDays").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$continuousSignDays_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$continuousSignDays_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("0").acI();
        ENABLE = new io.requery.meta.AttributeBuilder<>("enable", boolean.class).setProperty(new BooleanProperty<UserEntity>() {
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
        }).gp("enable").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$enable_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$enable_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("true").acI();
        SIGNED = new io.requery.meta.AttributeBuilder<>("signed", boolean.class).setProperty(new BooleanProperty<UserEntity>() {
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
        }).gp("signed").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$signed_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$signed_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        // VIP repeats the boolean pattern with default "false". Its default comes from User's
        // @Column even though the field carries no @c tag.
        VIP = new io.requery.meta.AttributeBuilder<>("vip", boolean.class).setProperty(new BooleanProperty<UserEntity>() {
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
        }).gp("vip").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$vip_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$vip_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).gn("false").acI();
        // EMAIL and the attributes after it hold reference types. Their plain Property accepts and
        // stores null as it is, and their chains set no default string.
        EMAIL = new io.requery.meta.AttributeBuilder<>("email", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.email;
            }
            @Override public void set(UserEntity userEntity, String email) {
                userEntity.email = email;
            }
        }).gp("email").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$email_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$email_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        SIGNINTIME = new io.requery.meta.AttributeBuilder<>("signintime", Date.class).setProperty(new Property<UserEntity, Date>() {
            @Override public Date get(UserEntity userEntity) {
                return userEntity.signintime;
            }
            @Override public void set(UserEntity userEntity, Date signintime) {
                userEntity.signintime = signintime;
            }
        }).gp("signintime").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$signintime_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$signintime_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        PHONENUM = new io.requery.meta.AttributeBuilder<>("phonenum", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.phonenum;
            }
            @Override public void set(UserEntity userEntity, String phonenum) {
                userEntity.phonenum = phonenum;
            }
        }).gp("phonenum").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$phonenum_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$phonenum_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        WX_OPENID = new io.requery.meta.AttributeBuilder<>("wxOpenid", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.wxOpenid;
            }
            @Override public void set(UserEntity userEntity, String wxOpenid) {
                userEntity.wxOpenid = wxOpenid;
            }
        }).gp("wxOpenid").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$wxOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$wxOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        // ID maps the id field, which User tags "UserName". It is separate from USERID, the only
        // chain with cB(true).
        ID = new io.requery.meta.AttributeBuilder<>("id", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.id;
            }
            @Override public void set(UserEntity userEntity, String id) {
                userEntity.id = id;
            }
        }).gp("id").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$id_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$id_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        TOKEN = new io.requery.meta.AttributeBuilder<>("token", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.token;
            }
            @Override public void set(UserEntity userEntity, String token) {
                userEntity.token = token;
            }
        }).gp("token").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$token_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$token_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        AVATAR = new io.requery.meta.AttributeBuilder<>("avatar", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.avatar;
            }
            @Override public void set(UserEntity userEntity, String avatar) {
                userEntity.avatar = avatar;
            }
        }).gp("avatar").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$avatar_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$avatar_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        WB_OPENID = new io.requery.meta.AttributeBuilder<>("wbOpenid", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.wbOpenid;
            }
            @Override public void set(UserEntity userEntity, String wbOpenid) {
                userEntity.wbOpenid = wbOpenid;
            }
        }).gp("wbOpenid").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$wbOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$wbOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        QQ_OPENID = new io.requery.meta.AttributeBuilder<>("qqOpenid", String.class).setProperty(new Property<UserEntity, String>() {
            @Override public String get(UserEntity userEntity) {
                return userEntity.qqOpenid;
            }
            @Override public void set(UserEntity userEntity, String qqOpenid) {
                userEntity.qqOpenid = qqOpenid;
            }
        }).gp("qqOpenid").setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override public io.requery.proxy.PropertyState get(UserEntity userEntity) {
                return userEntity.$qqOpenid_state;
            }
            @Override public void set(UserEntity userEntity, io.requery.proxy.PropertyState value) {
                userEntity.$qqOpenid_state = value;
            }
        }).cy(false).cA(false).cC(false).cD(true).cE(false).acI();
        // $TYPE is named "UserInfo", the same name User gives in @ah, and aZ links it to User. The
        // d supplier builds a new UserEntity, whose User field initialisers supply the defaults.
        // The b function returns an entity's own $proxy, giving the Type a way both to create
        // instances and to reach each one's proxy.
        $TYPE = new TypeBuilder<>(UserEntity.class, "UserInfo").aZ(User.class).cG(true).cH(false).cI(false).cJ(false).cK(false).e(new d<UserEntity>() {
            @Override public UserEntity get() {
                return new UserEntity();
            }
        }).a(new com.obvinor.mimikkoui.gh.b<UserEntity, EntityProxy<UserEntity>>() {
            @Override public EntityProxy<UserEntity> apply(UserEntity userEntity) {
                return userEntity.$proxy;
            }
        }).addAttribute((Attribute) PHONENUM).addAttribute((Attribute) EXTRA_INFO).addAttribute((Attribute) QQ_OPENID).addAttribute((Attribute) ENABLE).addAttribute((Attribute) EMAIL).addAttribute((Attribute) WX_OPENID).addAttribute((Attribute) WB_OPENID).addAttribute((Attribute) SIGNED).addAttribute((Attribute) CONTINUOUS_SIGN_DAYS).addAttribute((Attribute) USERID).addAttribute((Attribute) ID).addAttribute((Attribute) VIP).addAttribute((Attribute) AVATAR).addAttribute((Attribute) MODIFY_USER_NAME).addAttribute((Attribute) TOKEN).addAttribute((Attribute) SIGNINTIME).acZ();
        // CREATOR is assigned before PARCELER, yet createFromParcel reads PARCELER only when it is
        // called. That happens after class initialisation has finished, so the parceler is set by
        // then.
        CREATOR = new Parcelable.Creator<UserEntity>() {
            @Override public UserEntity createFromParcel(Parcel parcel) {
                // The cast assumes PARCELER returns BooleanProperty UserEntity, since it was built from this
                // $TYPE.
                return (UserEntity) UserEntity.PARCELER.q(parcel);
            }
            // Returns an array of the requested length filled with nulls, as Parcelable.Creator
            // requires for typed arrays.
            @Override public UserEntity[] newArray(int size) {
                return new UserEntity[size];
            }
        };
        // Built from the completed $TYPE, so this must follow the $TYPE assignment. writeToParcel
        // and createFromParcel share this single instance.
        PARCELER = new io.requery.android.EntityParceler<>($TYPE);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not passed on. Writing uses the same PARCELER, built from $TYPE, that
        // createFromParcel reads with.
        PARCELER.writeToParcel(this, dest);
    }

    @Override public String getUserid() {
        // Each getter asks the proxy for its attribute rather than returning the inherited field,
        // so every read passes through the proxy.
        return $proxy.get(USERID);
    }

    public void setUserid(String userid) {
        // Each setter writes through the proxy, so the proxy sees every change. Assigning the
        // inherited field directly would bypass the proxy and its state slot.
        $proxy.set(USERID, userid);
    }

    @Override public UserInfo getExtraInfo() {
        // Returns whatever UserInfo the field holds, which is null when none was ever set.
        return $proxy.get(EXTRA_INFO);
    }

    public void setExtraInfo(UserInfo extraInfo) {
        $proxy.set(EXTRA_INFO, extraInfo);
    }

    @Override public boolean isModifyUserName() {
        // The proxy's boxed result is unboxed to boolean here, and setModifyUserName boxes its
        // argument before passing it on.
        return $proxy.get(MODIFY_USER_NAME);
    }

    public void setModifyUserName(boolean modifyUserName) {
        $proxy.set(MODIFY_USER_NAME, modifyUserName);
    }

    @Override public int getContinuousSignDays() {
        // The same unboxing applies to the count: a stored 3 comes back from the proxy as Integer
        // 3 and leaves as int 3.
        return $proxy.get(CONTINUOUS_SIGN_DAYS);
    }

    public void setContinuousSignDays(int continuousSignDays) {
        $proxy.set(CONTINUOUS_SIGN_DAYS, continuousSignDays);
    }

    @Override public boolean isEnable() {
        return $proxy.get(ENABLE);
    }

    public void setEnable(boolean enable) {
        $proxy.set(ENABLE, enable);
    }

    @Override public boolean isSigned() {
        return $proxy.get(SIGNED);
    }

    public void setSigned(boolean signed) {
        $proxy.set(SIGNED, signed);
    }

    @Override public boolean isVip() {
        return $proxy.get(VIP);
    }

    public void setVip(boolean vip) {
        $proxy.set(VIP, vip);
    }

    @Override public String getEmail() {
        return $proxy.get(EMAIL);
    }

    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    @Override public Date getSignintime() {
        return $proxy.get(SIGNINTIME);
    }

    public void setSignintime(Date signintime) {
        $proxy.set(SIGNINTIME, signintime);
    }

    @Override public String getPhonenum() {
        return $proxy.get(PHONENUM);
    }

    public void setPhonenum(String phonenum) {
        $proxy.set(PHONENUM, phonenum);
    }

    @Override public String getWxOpenid() {
        return $proxy.get(WX_OPENID);
    }

    public void setWxOpenid(String wxOpenid) {
        $proxy.set(WX_OPENID, wxOpenid);
    }

    @Override public String getId() {
        // Returns the id field, tagged "UserName" in User, not userid; use getUserid for the value
        // tagged "UserId".
        return $proxy.get(ID);
    }

    public void setId(String id) {
        $proxy.set(ID, id);
    }

    @Override public String getToken() {
        return $proxy.get(TOKEN);
    }

    public void setToken(String token) {
        $proxy.set(TOKEN, token);
    }

    @Override public String getAvatar() {
        return $proxy.get(AVATAR);
    }

    public void setAvatar(String avatar) {
        $proxy.set(AVATAR, avatar);
    }

    @Override public String getWbOpenid() {
        return $proxy.get(WB_OPENID);
    }

    public void setWbOpenid(String wbOpenid) {
        $proxy.set(WB_OPENID, wbOpenid);
    }

    @Override public String getQqOpenid() {
        // QQ_OPENID is built last in the static block but is registered third in $TYPE. Accessors
        // pass the attribute object itself, so registration order does not affect them.
        return $proxy.get(QQ_OPENID);
    }

    public void setQqOpenid(String qqOpenid) {
        $proxy.set(QQ_OPENID, qqOpenid);
    }

    @Override public boolean equals(Object obj) {
        // Two entities are equal exactly when their proxies are equal. Any object that is not a
        // UserEntity, including null, gives false.
        return obj instanceof UserEntity && ((UserEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override public int hashCode() {
        // Delegates to the proxy so the hash stays consistent with equals, which also compares
        // proxies.
        return $proxy.hashCode();
    }

    @Override public String toString() {
        // The text form also comes from the proxy.
        return $proxy.toString();
    }
}
