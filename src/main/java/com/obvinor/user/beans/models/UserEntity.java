/*
 * Maps a user record onto requery's metadata, proxy and property-state types. Every accessor that
 * overrides User goes through a per-instance EntityProxy and names the static attribute constant
 * for its property; none of them reads or writes the inherited field directly. Each constant holds
 * two accessors: one for the raw field inherited from User, and one for a private PropertyState
 * field kept beside it. These give typed access to a value and its state without reflection. The
 * static $TYPE gathers all seventeen constants with a factory for new instances and a function
 * that returns an instance's proxy, and equality, hashing and the string form are all delegated to
 * that proxy.
 */
package com.obvinor.user.beans.models;

import com.obvinor.user.beans.UserInformation;
import com.obvinor.user.beans.UserVipInfo;

import def.Function;
import def.Supplier;
import def.UserInformationConverter;
import def.UserVipInfoConverter;

import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.Date;

/**
 * Every getter in this class passes its attribute constant to $proxy.c, and every setter passes
 * the constant and the new value to $proxy.set. The only code in this class that touches the
 * inherited fields is the accessors inside the attribute constants. Adding a property takes four
 * pieces together: a getter and setter pair here, an attribute constant, a $..._state field, and
 * an entry in $TYPE. Each constant's state accessor names its state field, and $TYPE lists the
 * constants.
 */
public class UserEntity extends User implements Persistable { @Override public String getUserid() { return $proxy.c(USERID);
 }
 /**
  * The write goes to the proxy along with USERID rather than being assigned to userid. The only
  * direct assignment to userid in this class is inside USERID's value accessor.
  */
 public void setUserid(String userid) {
  $proxy.set(USERID, userid); } 
  /**
   * Returns a UserInformation object through EXTRA_INFO. EXTRA_INFO and VIP_INFO are the only
   * attributes whose build chains attach a converter object, a UserInformationConverter and a
   * UserVipInfoConverter respectively.
   */
  @Override
  public UserInformation getExtraInfo() { return $proxy.c(EXTRA_INFO);
 }
 public void setExtraInfo(UserInformation extraInfo) {
  $proxy.set(EXTRA_INFO, extraInfo); } 
  @Override
  public UserVipInfo getVipInfo() { return $proxy.c(VIP_INFO);
 }
 /**
  * The UserVipInfo reference is passed on as given; this method makes no copy of it and does no
  * null check.
  */
 public void setVipInfo(UserVipInfo vipInfo) {
  $proxy.set(VIP_INFO, vipInfo); } 
 /**
  * ENABLE is the only attribute built with the extra mm("true") step, and the only one whose value
  * setter ignores null; see its accessor below.
  */
 @Override
  public boolean isEnable() { return $proxy.c(ENABLE);
 }
 /**
  * The primitive argument is boxed to Boolean to match ENABLE's QueryAttribute<UserEntity,
  * Boolean> type before it reaches $proxy.set.
  */
 public void setEnable(boolean enable) {
  $proxy.set(ENABLE, enable); } 
 @Override
  public boolean isModifyUserName() { return $proxy.c(MODIFY_USER_NAME);
 }
 /**
  * modifyUserName is an independent boolean; nothing here ties it to userid or checks it before a
  * name change.
  */
 public void setModifyUserName(boolean modifyUserName) {
  $proxy.set(MODIFY_USER_NAME, modifyUserName); } 
 @Override
  public int getContinuousSignDays() { return $proxy.c(CONTINUOUS_SIGN_DAYS);
 }
 /**
  * No range is enforced here: zero, negative or any other int value is handed to the proxy
  * unchanged, and no reset or increment logic lives in this class.
  */
 public void setContinuousSignDays(int continuousSignDays) {
  $proxy.set(CONTINUOUS_SIGN_DAYS, continuousSignDays); } 
 @Override
  public String getWxOpenid() { return $proxy.c(WX_OPENID);
 }
 public void setWxOpenid(String wxOpenid) {
  $proxy.set(WX_OPENID, wxOpenid); } 
 @Override
  public Date getSignintime() { return $proxy.c(SIGNINTIME);
 }
 /**
  * The Date reference is passed as given; this method makes no copy of it, so the object the
  * caller keeps is the same one handed to the proxy.
  */
 public void setSignintime(Date signintime) {
  $proxy.set(SIGNINTIME, signintime); } 
 @Override
  public String getWbOpenid() { return $proxy.c(WB_OPENID);
 }
 public void setWbOpenid(String wbOpenid) {
  $proxy.set(WB_OPENID, wbOpenid); } 
 @Override
  public String getEmail() { return $proxy.c(EMAIL);
 }
 public void setEmail(String email) {
  $proxy.set(EMAIL, email); } 
 @Override
  public String getToken() { return $proxy.c(TOKEN);
 }
 public void setToken(String token) {
  $proxy.set(TOKEN, token); } 
 @Override
  public String getPhonenum() { return $proxy.c(PHONENUM);
 }
 public void setPhonenum(String phonenum) {
  $proxy.set(PHONENUM, phonenum); } 
 @Override
  public boolean isVip() { return $proxy.c(VIP);
 }
 public void setVip(boolean vip) {
  $proxy.set(VIP, vip); } 
 @Override
  public boolean isSigned() { return $proxy.c(SIGNED);
 }
 public void setSigned(boolean signed) {
  $proxy.set(SIGNED, signed); } 
 @Override
  public String getId() { return $proxy.c(ID);
 }
 /**
  * id and userid are separate String attributes, each with its own state field. Setting one leaves
  * the other and its state untouched.
  */
 public void setId(String id) {
  $proxy.set(ID, id); } 
 @Override
  public String getAvatar() { return $proxy.c(AVATAR);
 }
 public void setAvatar(String avatar) {
  $proxy.set(AVATAR, avatar); } 
 @Override
  public String getQqOpenid() { return $proxy.c(QQ_OPENID);
 }
 public void setQqOpenid(String qqOpenid) {
  $proxy.set(QQ_OPENID, qqOpenid); }

    /**
     * Reference to the proxy providing the state for this object.
     */
    private final transient EntityProxy<UserEntity> $proxy =
            new EntityProxy<>(this, $TYPE);

    /**
     * Reference to the {@literal #userid} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> USERID =
            new AttributeBuilder<UserEntity, String>("userid", String.class)
                    .b(new Property<UserEntity, String>() {
                        // Value accessor for USERID: it reads the userid field inherited from User
                        // straight, with no check or conversion. It and the setter below are the
                        // only code in this class that touches that field.
                        @Override
                        public String get(UserEntity object) {
                            return object.userid;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.userid = value;
                        }
                    }).mo("userid").c(new Property<UserEntity, PropertyState>() {
                        // State accessor: the PropertyState for this attribute lives in
                        // $userid_state, apart from the value itself. USERID is the only attribute
                        // whose chain also calls ge(true) before the flag calls it shares with the
                        // others.
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$userid_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$userid_state = value;
                        }
                    }).ge(true)
                    .gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #extraInfo} attribute of the type {@link UserInformation}.
     */
    public static final QueryAttribute<UserEntity, UserInformation> EXTRA_INFO =
            new AttributeBuilder<UserEntity, UserInformation>("extraInfo", UserInformation.class)
                    .b(new Property<UserEntity, UserInformation>() {
                        // The raw field holds the UserInformation object itself. Apart from its
                        // type, this chain differs from the plain String attributes only by
                        // attaching one new UserInformationConverter, built once when this static
                        // constant is initialised.
                        @Override
                        public UserInformation get(UserEntity object) {
                            return object.extraInfo;
                        }

                        @Override
                        public void set(UserEntity object, UserInformation value) {
                            object.extraInfo = value;
                        }
                    }).mo("extraInfo").c(new Property<UserEntity, PropertyState>() {
                        // The state is kept in $extraInfo_state, separate from the extraInfo
                        // value, following the same pattern as every other attribute.
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$extraInfo_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$extraInfo_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).a(new UserInformationConverter()).aGT();

    /**
     * Reference to the {@literal #vipInfo} attribute of the type {@link UserVipInfo}.
     */
    public static final QueryAttribute<UserEntity, UserVipInfo> VIP_INFO =
            new AttributeBuilder<UserEntity, UserVipInfo>("vipInfo", UserVipInfo.class)
                    .b(new Property<UserEntity, UserVipInfo>() {
                        // Same pattern as EXTRA_INFO, with the raw field holding a UserVipInfo and
                        // the chain attaching a single UserVipInfoConverter instance.
                        @Override
                        public UserVipInfo get(UserEntity object) {
                            return object.vipInfo;
                        }

                        @Override
                        public void set(UserEntity object, UserVipInfo value) {
                            object.vipInfo = value;
                        }
                    }).mo("vipInfo").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$vipInfo_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$vipInfo_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).a(new UserVipInfoConverter()).aGT();

    /**
     * Reference to the {@literal #enable} attribute of the type {@link Boolean}.
     */
    public static final QueryAttribute<UserEntity, Boolean> ENABLE =
            new AttributeBuilder<UserEntity, Boolean>("enable", boolean.class)
                    .b(new BooleanProperty<UserEntity>() {
                        // A BooleanProperty offers two paths onto the one enable field: a boxed
                        // Boolean path (get/set) and a primitive path (getBoolean/setBoolean).
                        // Here get boxes the field's current value.
                        @Override
                        public Boolean get(UserEntity object) {
                            return object.enable;
                        }

                        @Override
                        public void set(UserEntity object, Boolean value) {
                            // A null Boolean is dropped and the field keeps its previous value, so
                            // set(entity, null) changes nothing. For example, a field holding true
                            // still holds true afterwards. The setters of MODIFY_USER_NAME, VIP
                            // and SIGNED have no such check.
                            if (value != null) {
                                object.enable = value;
                            }
                        }

                        // The primitive pair reads and writes the same enable field as get/set, so
                        // a false written through setBoolean comes back as Boolean.FALSE from get.
                        // Changing one path without the other would split them.
                        @Override
                        public boolean getBoolean(UserEntity object) {
                            return object.enable;
                        }

                        @Override
                        public void setBoolean(UserEntity object, boolean value) {
                            object.enable = value;
                        }
                    }).mo("enable").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$enable_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$enable_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).mm("true").aGT();

    /**
     * Reference to the {@literal #modifyUserName} attribute of the type {@link Boolean}.
     */
    public static final QueryAttribute<UserEntity, Boolean> MODIFY_USER_NAME =
            new AttributeBuilder<UserEntity, Boolean>("modifyUserName", boolean.class)
                    .b(new BooleanProperty<UserEntity>() {
                        // MODIFY_USER_NAME's chain passes gg(false), as do those of
                        // CONTINUOUS_SIGN_DAYS, VIP and SIGNED; every other attribute passes
                        // gg(true).
                        @Override
                        public Boolean get(UserEntity object) {
                            return object.modifyUserName;
                        }

                        // Unlike ENABLE's setter, this one assigns the Boolean argument straight
                        // to the field without checking for null.
                        @Override
                        public void set(UserEntity object, Boolean value) {
                            object.modifyUserName = value;
                        }

                        @Override
                        public boolean getBoolean(UserEntity object) {
                            return object.modifyUserName;
                        }

                        @Override
                        public void setBoolean(UserEntity object, boolean value) {
                            object.modifyUserName = value;
                        }
                    }).mo("modifyUserName").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$modifyUserName_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$modifyUserName_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(false)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #continuousSignDays} attribute of the type {@link Integer}.
     */
    public static final QueryAttribute<UserEntity, Integer> CONTINUOUS_SIGN_DAYS =
            new AttributeBuilder<UserEntity, Integer>("continuousSignDays", int.class)
                    .b(new IntProperty<UserEntity>() {
                        // An IntProperty gives a boxed Integer path (get/set) and a primitive int
                        // path (getInt/setInt). All four read or write the single
                        // continuousSignDays field, so a 7 written with setInt is returned as
                        // Integer 7 by get.
                        @Override
                        public Integer get(UserEntity object) {
                            return object.continuousSignDays;
                        }

                        @Override
                        public void set(UserEntity object, Integer value) {
                            // The Integer argument is assigned without a null check, in the same
                            // way as the boolean setters other than ENABLE's.
                            object.continuousSignDays = value;
                        }

                        @Override
                        public int getInt(UserEntity object) {
                            return object.continuousSignDays;
                        }

                        @Override
                        public void setInt(UserEntity object, int value) {
                            object.continuousSignDays = value;
                        }
                    }).mo("continuousSignDays").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$continuousSignDays_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$continuousSignDays_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(false)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #wxOpenid} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> WX_OPENID =
            new AttributeBuilder<UserEntity, String>("wxOpenid", String.class)
                    .b(new Property<UserEntity, String>() {
                        // wxOpenid, wbOpenid and qqOpenid are three independent String attributes
                        // built with the same flag chain. Nothing in this class links them, checks
                        // their format, or requires that only one be set.
                        @Override
                        public String get(UserEntity object) {
                            return object.wxOpenid;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.wxOpenid = value;
                        }
                    }).mo("wxOpenid").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$wxOpenid_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$wxOpenid_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #signintime} attribute of the type {@link Date}.
     */
    public static final QueryAttribute<UserEntity, Date> SIGNINTIME =
            new AttributeBuilder<UserEntity, Date>("signintime", Date.class)
                    .b(new Property<UserEntity, Date>() {
                        // The Date reference is stored and returned as is, so a caller that
                        // changes the returned Date changes the very object this field holds.
                        @Override
                        public Date get(UserEntity object) {
                            return object.signintime;
                        }

                        @Override
                        public void set(UserEntity object, Date value) {
                            object.signintime = value;
                        }
                    }).mo("signintime").c(new Property<UserEntity, PropertyState>() {
                        // The state of signintime is tracked in $signintime_state, independently
                        // of the signed and continuousSignDays states.
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$signintime_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$signintime_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #wbOpenid} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> WB_OPENID =
            new AttributeBuilder<UserEntity, String>("wbOpenid", String.class)
                    .b(new Property<UserEntity, String>() {
                        // Same plain String pattern as WX_OPENID; the value goes into wbOpenid
                        // exactly as given, null included.
                        @Override
                        public String get(UserEntity object) {
                            return object.wbOpenid;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.wbOpenid = value;
                        }
                    }).mo("wbOpenid").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$wbOpenid_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$wbOpenid_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #email} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> EMAIL =
            new AttributeBuilder<UserEntity, String>("email", String.class)
                    .b(new Property<UserEntity, String>() {
                        // email, token, phonenum and avatar are plain String attributes: no format
                        // or null checks, and each value is stored exactly as given.
                        @Override
                        public String get(UserEntity object) {
                            return object.email;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.email = value;
                        }
                    }).mo("email").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$email_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$email_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #token} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> TOKEN =
            new AttributeBuilder<UserEntity, String>("token", String.class)
                    .b(new Property<UserEntity, String>() {
                        // The token value is read and written directly like the other String
                        // fields; nothing here derives it from or checks it against any other
                        // attribute.
                        @Override
                        public String get(UserEntity object) {
                            return object.token;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.token = value;
                        }
                    }).mo("token").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$token_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$token_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #phonenum} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> PHONENUM =
            new AttributeBuilder<UserEntity, String>("phonenum", String.class)
                    .b(new Property<UserEntity, String>() {
                        // phonenum is stored as a String, so leading zeros or a leading plus sign
                        // are kept as given rather than being turned into a number.
                        @Override
                        public String get(UserEntity object) {
                            return object.phonenum;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.phonenum = value;
                        }
                    }).mo("phonenum").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$phonenum_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$phonenum_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #vip} attribute of the type {@link Boolean}.
     */
    public static final QueryAttribute<UserEntity, Boolean> VIP =
            new AttributeBuilder<UserEntity, Boolean>("vip", boolean.class)
                    .b(new BooleanProperty<UserEntity>() {
                        // vip and vipInfo are separate attributes. Writing VIP leaves VIP_INFO and
                        // its state untouched, and nothing here keeps the flag and the object in
                        // agreement.
                        @Override
                        public Boolean get(UserEntity object) {
                            return object.vip;
                        }

                        @Override
                        public void set(UserEntity object, Boolean value) {
                            object.vip = value;
                        }

                        @Override
                        public boolean getBoolean(UserEntity object) {
                            return object.vip;
                        }

                        @Override
                        public void setBoolean(UserEntity object, boolean value) {
                            object.vip = value;
                        }
                    }).mo("vip").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$vip_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$vip_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(false)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #signed} attribute of the type {@link Boolean}.
     */
    public static final QueryAttribute<UserEntity, Boolean> SIGNED =
            new AttributeBuilder<UserEntity, Boolean>("signed", boolean.class)
                    .b(new BooleanProperty<UserEntity>() {
                        // signed, signintime and continuousSignDays are each separate attributes.
                        // This accessor changes only the signed field, so code that records a
                        // sign-in has to set each one itself.
                        @Override
                        public Boolean get(UserEntity object) {
                            return object.signed;
                        }

                        @Override
                        public void set(UserEntity object, Boolean value) {
                            object.signed = value;
                        }

                        @Override
                        public boolean getBoolean(UserEntity object) {
                            return object.signed;
                        }

                        @Override
                        public void setBoolean(UserEntity object, boolean value) {
                            object.signed = value;
                        }
                    }).mo("signed").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$signed_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$signed_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(false)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #id} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> ID =
            new AttributeBuilder<UserEntity, String>("id", String.class)
                    .b(new Property<UserEntity, String>() {
                        // id shares the flag chain of the other String attributes; unlike USERID,
                        // its chain has no ge(true) step.
                        @Override
                        public String get(UserEntity object) {
                            return object.id;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.id = value;
                        }
                    }).mo("id").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$id_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$id_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #avatar} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> AVATAR =
            new AttributeBuilder<UserEntity, String>("avatar", String.class)
                    .b(new Property<UserEntity, String>() {
                        // The avatar String is stored as given; nothing here checks its content.
                        @Override
                        public String get(UserEntity object) {
                            return object.avatar;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.avatar = value;
                        }
                    }).mo("avatar").c(new Property<UserEntity, PropertyState>() {
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$avatar_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$avatar_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * Reference to the {@literal #qqOpenid} attribute of the type {@link String}.
     */
    public static final QueryAttribute<UserEntity, String> QQ_OPENID =
            new AttributeBuilder<UserEntity, String>("qqOpenid", String.class)
                    .b(new Property<UserEntity, String>() {
                        // Last of the seventeen attribute constants; $TYPE below lists them in its
                        // own order, which differs from the order they are declared in.
                        @Override
                        public String get(UserEntity object) {
                            return object.qqOpenid;
                        }

                        @Override
                        public void set(UserEntity object, String value) {
                            object.qqOpenid = value;
                        }
                    }).mo("qqOpenid").c(new Property<UserEntity, PropertyState>() {
                        // As with every state accessor, this reads and writes only $qqOpenid_state
                        // and never the qqOpenid value.
                        @Override
                        public PropertyState get(UserEntity object) {
                            return object.$qqOpenid_state;
                        }

                        @Override
                        public void set(UserEntity object, PropertyState value) {
                            object.$qqOpenid_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true)
                    .gh(false).aGT();

    /**
     * The {@link Type} for the type {@code UserEntity} which is the metadata for this type.
     */
    public static final Type<UserEntity> $TYPE =
            new TypeBuilder<>(UserEntity.class, "UserInfo")
                    .ar(User.class).gj(true).gk(false)
                    .gl(false).gm(false).gn(false).e(new Supplier<UserEntity>() {
                        // The factory makes a bare UserEntity with the implicit constructor. Its
                        // instance initialiser then builds the entity's own EntityProxy from
                        // $TYPE, so every object returned here already holds a proxy. $TYPE is
                        // complete before any instance exists, because static initialisation runs
                        // before the first constructor call.
                        @Override
                        public UserEntity get() {
                            return new UserEntity();
                        }
                    }).a(new Function<UserEntity, EntityProxy<UserEntity>>() {
                        // Returns the proxy that the entity's own getters and setters use. Because
                        // $proxy is final, an entity keeps one proxy for its lifetime. Static
                        // fields initialise in textual order, so all seventeen attribute constants
                        // listed after this are already built. Moving $TYPE above them would hand
                        // it nulls.
                        @Override
                        public EntityProxy<UserEntity> apply(UserEntity entity) {
                            return entity.$proxy;
                        }
                    }).a((Attribute) PHONENUM).a((Attribute) EXTRA_INFO)
                    .a((Attribute) QQ_OPENID).a((Attribute) ENABLE)
                    .a((Attribute) WX_OPENID).a((Attribute) EMAIL)
                    .a((Attribute) WB_OPENID).a((Attribute) SIGNED)
                    .a((Attribute) CONTINUOUS_SIGN_DAYS).a((Attribute) USERID)
                    .a((Attribute) ID).a((Attribute) VIP_INFO)
                    .a((Attribute) VIP).a((Attribute) AVATAR)
                    .a((Attribute) MODIFY_USER_NAME).a((Attribute) TOKEN)
                    .a((Attribute) SIGNINTIME).aHk();

    /**
     * Field to save the state of the attribute {@link #userid}.
     */
    private PropertyState $userid_state;

    /**
     * Field to save the state of the attribute {@link #extraInfo}.
     */
    private PropertyState $extraInfo_state;

    /**
     * Field to save the state of the attribute {@link #vipInfo}.
     */
    private PropertyState $vipInfo_state;

    /**
     * Field to save the state of the attribute {@link #enable}.
     */
    private PropertyState $enable_state;

    /**
     * Field to save the state of the attribute {@link #modifyUserName}.
     */
    private PropertyState $modifyUserName_state;

    /**
     * Field to save the state of the attribute {@link #continuousSignDays}.
     */
    private PropertyState $continuousSignDays_state;

    /**
     * Field to save the state of the attribute {@link #wxOpenid}.
     */
    private PropertyState $wxOpenid_state;

    /**
     * Field to save the state of the attribute {@link #signintime}.
     */
    private PropertyState $signintime_state;

    /**
     * Field to save the state of the attribute {@link #wbOpenid}.
     */
    private PropertyState $wbOpenid_state;

    /**
     * Field to save the state of the attribute {@link #email}.
     */
    private PropertyState $email_state;

    /**
     * Field to save the state of the attribute {@link #token}.
     */
    private PropertyState $token_state;

    /**
     * Field to save the state of the attribute {@link #phonenum}.
     */
    private PropertyState $phonenum_state;

    /**
     * Field to save the state of the attribute {@link #vip}.
     */
    private PropertyState $vip_state;

    /**
     * Field to save the state of the attribute {@link #signed}.
     */
    private PropertyState $signed_state;

    /**
     * Field to save the state of the attribute {@link #id}.
     */
    private PropertyState $id_state;

    /**
     * Field to save the state of the attribute {@link #avatar}.
     */
    private PropertyState $avatar_state;

    /**
     * Field to save the state of the attribute {@link #qqOpenid}.
     */
    private PropertyState $qqOpenid_state;

    /**
     * Equality is decided entirely by the two proxies. Anything that is not a UserEntity, null
     * included, fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserEntity && ((UserEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * The hash comes from the same proxy that equals compares, so two entities that are equal get
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * The text comes entirely from the proxy; no field of this class is formatted here.
     */
    @Override
    public String toString() {
        return this.$proxy.toString();
    }
}
