/*
 * Maps sixteen inherited User fields onto static attribute descriptors, each pairing an accessor
 * for the field with one for a matching PropertyState field. All of them are registered on $TYPE
 * along with a factory and a function that returns an instance's $proxy. The public getters and
 * setters never touch the fields directly; each passes its descriptor to the per-instance $proxy,
 * and equals, hashCode and toString delegate to $proxy as well. Parcel writing and reading both go
 * through PARCELER, which is built from $TYPE, so static fields must keep their textual order
 * during class initialization.
 */
package com.obvinor.mimikkoui.user_library.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.converter.UserInfoConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.mimikkoui.user_library.beans.pojo.UserInfo;

import io.requery.android.c;
import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.o;
import io.requery.proxy.x;
import io.requery.v;

import java.util.Date;

/**
 * Declares no value fields of its own, only PropertyState companions. Each value lives in a field
 * inherited from User, and the descriptor accessors below reach those fields by name.
 */
public class UserEntity extends User implements Parcelable, v {

    /**
     * Each descriptor repeats one pattern: a column name passed to both the constructor and jN, a
     * value accessor for the User field, and a state accessor for the private companion field.
     * USERID is the only descriptor that calls eW(true); every other descriptor leaves eW unset.
     */
    public static final m<UserEntity, String> USERID = new b<UserEntity, String>("userid", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.userid;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.userid = value;
                }
            }).jN("userid").c(new x<UserEntity, PropertyState>() {
                // State accessor pair for USERID. It reads and writes only $userid_state and never
                // the value, so value and state are stored separately and can be changed
                // independently.
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$userid_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$userid_state = value;
                }
            }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * EXTRA_INFO is the only descriptor given a converter, a UserInfoConverter attached before
     * avH. It is also the only attribute whose Java type is a project class, not a String, Date or
     * primitive.
     */
    public static final m<UserEntity, UserInfo> EXTRA_INFO = new b<UserEntity, UserInfo>("extraInfo", UserInfo.class)
            .b(new x<UserEntity, UserInfo>() {
                @Override
                public UserInfo get(UserEntity target) {
                    return target.extraInfo;
                }

                @Override
                public void set(UserEntity target, UserInfo value) {
                    target.extraInfo = value;
                }
            }).jN("extraInfo").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$extraInfo_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$extraInfo_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new UserInfoConverter()).avH();

    /**
     * ENABLE is the only descriptor with a jL("true") call. It is also the only boolean descriptor
     * built with eY(true); VIP, SIGNED and MODIFY_USER_NAME all use eY(false).
     */
    public static final m<UserEntity, Boolean> ENABLE = new b<UserEntity, Boolean>("enable", boolean.class)
            .b(new io.requery.proxy.a<UserEntity>() {
                @Override
                public Boolean get(UserEntity target) {
                    return target.enable;
                }

                // A null Boolean is ignored and the field keeps its previous value. Without the
                // check, assigning null to the primitive boolean field would unbox it and throw
                // NullPointerException.
                @Override
                public void set(UserEntity target, Boolean value) {
                    if (value != null) {
                        target.enable = value;
                    }
                }

                // The primitive getBoolean and setBoolean pair reads and writes the field with no
                // boxing, while get and set above go through Boolean.
                @Override
                public boolean getBoolean(UserEntity target) {
                    return target.enable;
                }

                @Override
                public void setBoolean(UserEntity target, boolean value) {
                    target.enable = value;
                }
            }).jN("enable").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$enable_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$enable_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).jL("true").avH();

    /**
     * Same shape as USERID but without eW(true). The String descriptors WB_OPENID, WX_OPENID,
     * QQ_OPENID, PHONENUM, TOKEN, ID, EMAIL and AVATAR all share the flag chain eT, eV, eX false,
     * eY true and eZ false.
     */
    public static final m<UserEntity, String> WB_OPENID = new b<UserEntity, String>("wbOpenid", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.wbOpenid;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.wbOpenid = value;
                }
            }).jN("wbOpenid").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$wbOpenid_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$wbOpenid_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * Boolean descriptor with eY(false). Unlike ENABLE, it has no default and no null guard in
     * set.
     */
    public static final m<UserEntity, Boolean> VIP = new b<UserEntity, Boolean>("vip", boolean.class)
            .b(new io.requery.proxy.a<UserEntity>() {
                @Override
                public Boolean get(UserEntity target) {
                    return target.vip;
                }

                @Override
                public void set(UserEntity target, Boolean value) {
                    // The Boolean is unboxed on assignment, so a caller must pass a non-null value
                    // here; null throws NullPointerException.
                    target.vip = value;
                }

                @Override
                public boolean getBoolean(UserEntity target) {
                    return target.vip;
                }

                @Override
                public void setBoolean(UserEntity target, boolean value) {
                    target.vip = value;
                }
            }).jN("vip").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$vip_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$vip_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * Identical in shape to WB_OPENID apart from the column name and the wxOpenid field pair.
     */
    public static final m<UserEntity, String> WX_OPENID = new b<UserEntity, String>("wxOpenid", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.wxOpenid;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.wxOpenid = value;
                }
            }).jN("wxOpenid").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$wxOpenid_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$wxOpenid_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * Identical in shape to WB_OPENID apart from the column name and the qqOpenid field pair.
     */
    public static final m<UserEntity, String> QQ_OPENID = new b<UserEntity, String>("qqOpenid", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.qqOpenid;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.qqOpenid = value;
                }
            }).jN("qqOpenid").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$qqOpenid_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$qqOpenid_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * Boolean descriptor built exactly like VIP, with eY(false) and no null guard, so set needs a
     * non-null Boolean.
     */
    public static final m<UserEntity, Boolean> MODIFY_USER_NAME = new b<UserEntity, Boolean>("modifyUserName", boolean.class)
            .b(new io.requery.proxy.a<UserEntity>() {
                @Override
                public Boolean get(UserEntity target) {
                    return target.modifyUserName;
                }

                @Override
                public void set(UserEntity target, Boolean value) {
                    target.modifyUserName = value;
                }

                @Override
                public boolean getBoolean(UserEntity target) {
                    return target.modifyUserName;
                }

                @Override
                public void setBoolean(UserEntity target, boolean value) {
                    target.modifyUserName = value;
                }
            }).jN("modifyUserName").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$modifyUserName_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$modifyUserName_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * String descriptor for the phonenum column, built with the same flag chain as the other
     * String attributes.
     */
    public static final m<UserEntity, String> PHONENUM = new b<UserEntity, String>("phonenum", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.phonenum;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.phonenum = value;
                }
            }).jN("phonenum").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$phonenum_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$phonenum_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * String descriptor for the token column, built with the same flag chain as the other String
     * attributes.
     */
    public static final m<UserEntity, String> TOKEN = new b<UserEntity, String>("token", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.token;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.token = value;
                }
            }).jN("token").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$token_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$token_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * ID and USERID are two separate attributes with their own columns, fields and state. Of the
     * two, only USERID carries eW(true).
     */
    public static final m<UserEntity, String> ID = new b<UserEntity, String>("id", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.id;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.id = value;
                }
            }).jN("id").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$id_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$id_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * Boolean descriptor built like VIP. Its set unboxes the argument, so null is not accepted.
     */
    public static final m<UserEntity, Boolean> SIGNED = new b<UserEntity, Boolean>("signed", boolean.class)
            .b(new io.requery.proxy.a<UserEntity>() {
                @Override
                public Boolean get(UserEntity target) {
                    return target.signed;
                }

                @Override
                public void set(UserEntity target, Boolean value) {
                    target.signed = value;
                }

                @Override
                public boolean getBoolean(UserEntity target) {
                    return target.signed;
                }

                @Override
                public void setBoolean(UserEntity target, boolean value) {
                    target.signed = value;
                }
            }).jN("signed").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$signed_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$signed_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * String descriptor for the email column, with the same flag chain as the other String
     * attributes.
     */
    public static final m<UserEntity, String> EMAIL = new b<UserEntity, String>("email", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.email;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.email = value;
                }
            }).jN("email").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$email_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$email_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * The only Date attribute. The accessor stores and returns the Date reference itself, so a
     * caller that changes the returned Date changes the field too.
     */
    public static final m<UserEntity, Date> SIGNINTIME = new b<UserEntity, Date>("signintime", Date.class)
            .b(new x<UserEntity, Date>() {
                @Override
                public Date get(UserEntity target) {
                    return target.signintime;
                }

                @Override
                public void set(UserEntity target, Date value) {
                    target.signintime = value;
                }
            }).jN("signintime").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$signintime_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$signintime_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * String descriptor for the avatar column, with the same flag chain as the other String
     * attributes.
     */
    public static final m<UserEntity, String> AVATAR = new b<UserEntity, String>("avatar", String.class)
            .b(new x<UserEntity, String>() {
                @Override
                public String get(UserEntity target) {
                    return target.avatar;
                }

                @Override
                public void set(UserEntity target, String value) {
                    target.avatar = value;
                }
            }).jN("avatar").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$avatar_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$avatar_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * The only int attribute. It is built with the o accessor type, which adds getInt and setInt
     * next to boxed get and set, and like the other primitives it uses eY(false).
     */
    public static final m<UserEntity, Integer> CONTINUOUS_SIGN_DAYS = new b<UserEntity, Integer>("continuousSignDays", int.class)
            .b(new o<UserEntity>() {
                @Override
                public Integer get(UserEntity target) {
                    return target.continuousSignDays;
                }

                // Boxed setter: assigning an Integer to the int field unboxes it, so null throws
                // NullPointerException. setInt avoids boxing entirely.
                @Override
                public void set(UserEntity target, Integer value) {
                    target.continuousSignDays = value;
                }

                @Override
                public int getInt(UserEntity target) {
                    return target.continuousSignDays;
                }

                @Override
                public void setInt(UserEntity target, int value) {
                    target.continuousSignDays = value;
                }
            }).jN("continuousSignDays").c(new x<UserEntity, PropertyState>() {
                @Override
                public PropertyState get(UserEntity target) {
                    return target.$continuousSignDays_state;
                }

                @Override
                public void set(UserEntity target, PropertyState value) {
                    target.$continuousSignDays_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * Built after every descriptor because static initializers run top to bottom. If $TYPE moved
     * above them, each a(...) call would receive null. The type is registered with
     * UserEntity.class, the name "UserInfo" and User.class. All sixteen descriptors are added, in
     * an order that differs from their declaration order.
     */
    public static final q<UserEntity> $TYPE = new r<>(UserEntity.class, "UserInfo")
            .aF(User.class).fb(true).fc(false)
            .fd(false).fe(false).ff(false)
            .e(new EntityFactory<UserEntity>() {
                // Creates a fresh UserEntity on every call. That constructor also creates the
                // instance's own $proxy.
                @Override
                public UserEntity get() {
                    return new UserEntity();
                }
            }).a(new EntityFunction<UserEntity, h<UserEntity>>() {
                // Returns the proxy owned by the given entity, so each entity is paired with the
                // $proxy its field initializer created and not with a shared one.
                @Override
                public h<UserEntity> apply(UserEntity entity) {
                    return entity.$proxy;
                }
            }).a(PHONENUM).a(EXTRA_INFO).a(QQ_OPENID).a(ENABLE).a(WX_OPENID).a(EMAIL).a(WB_OPENID).a(SIGNED)
            .a(CONTINUOUS_SIGN_DAYS).a(USERID).a(ID).a(VIP).a(AVATAR).a(MODIFY_USER_NAME).a(TOKEN).a(SIGNINTIME).avY();

    /**
     * Parcelable entry point. The Android framework looks up this public static CREATOR field by
     * name when it rebuilds a UserEntity from a Parcel.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            // Reading goes through the same PARCELER that writeToParcel uses, so both directions
            // follow the attribute list registered on $TYPE. PARCELER is declared below, but it is
            // read only when this method runs, after class initialization has finished.
            return PARCELER.H(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects; the caller fills it.
            return new UserEntity[size];
        }
    };

    /**
     * One proxy per instance, bound to this object and to $TYPE. $TYPE is static and already
     * initialized before any instance exists. transient keeps it out of Java serialization, which
     * matters nothing to the Parcel path.
     */
    private final transient h<UserEntity> $proxy = new h<>(this, $TYPE);

    /**
     * Must come after $TYPE, which it receives at class initialization. Declared before $TYPE, it
     * would be built with null.
     */
    private static final c<UserEntity> PARCELER = new c<>($TYPE);
    /**
     * Each state field is read and written only through the matching descriptor's state accessor.
     * None of them is touched elsewhere in this class.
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
     * Fetches the value from $proxy with the USERID descriptor instead of reading the inherited
     * field. Each getter below follows this same path with its own descriptor.
     */
    @Override
    public String getUserid() {
        return $proxy.c(USERID);
    }

    /**
     * Hands the value and the USERID descriptor to $proxy. Every setter below follows the same
     * route, so a change made through a setter passes through the same object that equals,
     * hashCode and toString consult.
     */
    public void setUserid(String userid) {
        $proxy.set(USERID, userid);
    }

    @Override
    public UserInfo getExtraInfo() {
        return $proxy.c(EXTRA_INFO);
    }

    public void setExtraInfo(UserInfo extraInfo) {
        $proxy.set(EXTRA_INFO, extraInfo);
    }

    /**
     * Returns a primitive boolean, so the value obtained from $proxy is unboxed on return.
     */
    @Override
    public boolean isEnable() {
        return $proxy.c(ENABLE);
    }

    /**
     * The primitive argument is boxed for the call, so the null guard in the ENABLE accessor is
     * never reached from this setter.
     */
    public void setEnable(boolean enable) {
        $proxy.set(ENABLE, enable);
    }

    @Override
    public String getWbOpenid() {
        return $proxy.c(WB_OPENID);
    }

    public void setWbOpenid(String wbOpenid) {
        $proxy.set(WB_OPENID, wbOpenid);
    }

    @Override
    public boolean isVip() {
        return $proxy.c(VIP);
    }

    public void setVip(boolean vip) {
        $proxy.set(VIP, vip);
    }

    @Override
    public String getWxOpenid() {
        return $proxy.c(WX_OPENID);
    }

    public void setWxOpenid(String wxOpenid) {
        $proxy.set(WX_OPENID, wxOpenid);
    }

    @Override
    public String getQqOpenid() {
        return $proxy.c(QQ_OPENID);
    }

    public void setQqOpenid(String qqOpenid) {
        $proxy.set(QQ_OPENID, qqOpenid);
    }

    @Override
    public boolean isModifyUserName() {
        return $proxy.c(MODIFY_USER_NAME);
    }

    public void setModifyUserName(boolean modifyUserName) {
        $proxy.set(MODIFY_USER_NAME, modifyUserName);
    }

    @Override
    public String getPhonenum() {
        return $proxy.c(PHONENUM);
    }

    public void setPhonenum(String phonenum) {
        $proxy.set(PHONENUM, phonenum);
    }

    @Override
    public String getToken() {
        return $proxy.c(TOKEN);
    }

    public void setToken(String token) {
        $proxy.set(TOKEN, token);
    }

    @Override
    public String getId() {
        return $proxy.c(ID);
    }

    public void setId(String id) {
        $proxy.set(ID, id);
    }

    @Override
    public boolean isSigned() {
        return $proxy.c(SIGNED);
    }

    public void setSigned(boolean signed) {
        $proxy.set(SIGNED, signed);
    }

    @Override
    public String getEmail() {
        return $proxy.c(EMAIL);
    }

    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    /**
     * Uses the fully qualified java.util.Date, which names the same type as the Date import; the
     * descriptor used is SIGNINTIME.
     */
    @Override
    public java.util.Date getSignintime() {
        return $proxy.c(SIGNINTIME);
    }

    public void setSignintime(java.util.Date signintime) {
        $proxy.set(SIGNINTIME, signintime);
    }

    @Override
    public String getAvatar() {
        return $proxy.c(AVATAR);
    }

    public void setAvatar(String avatar) {
        $proxy.set(AVATAR, avatar);
    }

    /**
     * The value from $proxy is unboxed to int on return, matching the CONTINUOUS_SIGN_DAYS
     * descriptor declared with int.class.
     */
    @Override
    public int getContinuousSignDays() {
        return $proxy.c(CONTINUOUS_SIGN_DAYS);
    }

    public void setContinuousSignDays(int continuousSignDays) {
        $proxy.set(CONTINUOUS_SIGN_DAYS, continuousSignDays);
    }

    /**
     * Returns false for null and for any object that is not a UserEntity, including a plain User.
     * Otherwise the result depends entirely on comparing the two $proxy objects.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserEntity && ((UserEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the same $proxy as equals, so the two stay consistent as long as that proxy's
     * own equals and hashCode agree.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes entirely from $proxy; no field of this class is formatted here.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not passed on, so output is the same for every flags value. Writing
     * and reading share PARCELER, which keeps the parcel layout matched to createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.a(this, dest);
    }
}
