/*
 * A plain data holder for one user account: identity and contact fields, three open-id fields, an
 * avatar, a role list, a token, four timestamps, a consecutive sign-in day count and four flags.
 * Every field is private, and each has one getter and one setter that read or replace it directly,
 * with no checks or conversions. Nothing is computed or checked here, so a freshly built object
 * has null references, zero days and false flags until its setters are called or it is filled in
 * some other way.
 */
package com.obvinor.servant.beans;

import com.obvinor.mimikkoui.json.FieldName;

import java.util.Date;
import java.util.List;

public class ContinuousDays {
    private String UserId;
    private String NumericId;
    private String UserName;
    private String Email;
    private String PhoneNumber;
    private String QqOpenId;
    private String WxOpenId;
    private String WbOpenId;
    private String Avatar;
    /**
     * The field has the same name as its element type; Java keeps type names and field names
     * apart, so List<Roles> still refers to the Roles class.
     */
    private List<Roles> Roles;
    private String Token;
    /**
     * These Date fields stay null until set, so callers must check them before comparing times.
     */
    private java.util.Date CreationTime;
    private java.util.Date LastLoginTime;
    private java.util.Date LastSignTime;
    private java.util.Date LastShareTime;
    /**
     * The FieldName annotation gives this field the key "ContinuousSignDays", which matches the
     * field name exactly.
     */
    @FieldName("ContinuousSignDays")
    private int ContinuousSignDays;
    private boolean Beta;
    private boolean IsFromOldServer;
    private boolean Enabled;
    /**
     * Unlike the other fields this one starts in lower case; its accessors are isSign and setSign.
     */
    private boolean isSign;
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNumericId() {
        return NumericId;
    }

    public void setNumericId(String numericId) {
        NumericId = numericId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public List<Roles> getRoles() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object.
        return Roles;
    }

    public void setRoles(List<Roles> roles) {
        Roles = roles;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public Date getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(Date creationTime) {
        CreationTime = creationTime;
    }

    public Date getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public Date getLastSignTime() {
        return LastSignTime;
    }

    public void setLastSignTime(Date lastSignTime) {
        LastSignTime = lastSignTime;
    }

    public Date getLastShareTime() {
        return LastShareTime;
    }

    public void setLastShareTime(Date lastShareTime) {
        LastShareTime = lastShareTime;
    }

    /**
     * Holds 0 until the setter is called.
     */
    public int getContinuousSignDays() {
        return ContinuousSignDays;
    }

    public void setContinuousSignDays(int continuousSignDays) {
        ContinuousSignDays = continuousSignDays;
    }

    public boolean isBeta() {
        return Beta;
    }

    public void setBeta(boolean beta) {
        Beta = beta;
    }

    /**
     * The accessor names drop the field's "Is" prefix: isFromOldServer reads IsFromOldServer and
     * setFromOldServer writes it.
     */
    public boolean isFromOldServer() {
        return IsFromOldServer;
    }

    public void setFromOldServer(boolean fromOldServer) {
        IsFromOldServer = fromOldServer;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public String getQqOpenId() {
        return QqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        QqOpenId = qqOpenId;
    }

    public String getWxOpenId() {
        return WxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        WxOpenId = wxOpenId;
    }

    public String getWbOpenId() {
        return WbOpenId;
    }

    public void setWbOpenId(String wbOpenId) {
        WbOpenId = wbOpenId;
    }
}
