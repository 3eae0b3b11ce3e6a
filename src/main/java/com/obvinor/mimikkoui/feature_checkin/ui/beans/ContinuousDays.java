/*
 * Data holder for a user record that carries a continuous sign-in count and a sign flag, with one
 * getter and setter per field and no other logic. The SerializedName annotation marks it for Gson,
 * whose default naming uses field names as JSON keys, so the capitalized field names are also the
 * keys. Renaming a field changes the key it reads unless it gets its own SerializedName. With no
 * declared constructor, it starts with nulls, 0 and false, and these stay for any absent key.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ContinuousDays   {

    private String UserId;
    private String NumericId;
    private String UserName;
    private String Email;
    private String PhoneNumber;
    private String Avatar;
    /**
     * Each element is a Roles; the field is null when the key is absent.
     */
    private List<Roles> Roles;
    private String Token;
    private Date CreationTime;
    private Date LastLoginTime;
    private Date LastSignTime;
    private Date LastShareTime;
    /**
     * The annotation keeps the key "ContinuousSignDays" even if the field is renamed; the value is
     * 0 when the key is absent.
     */
    @SerializedName("ContinuousSignDays")
    private int ContinuousSignDays;
    private boolean Beta;
    private boolean IsFromOldServer;
    private boolean Enabled;
    /**
     * This is the only field named with a lowercase start, so its key is "isSign" rather than
     * "IsSign".
     */
    private boolean isSign;
    private String QqOpenId;

    private String WxOpenId;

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

    private String WbOpenId;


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

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<com.obvinor.mimikkoui.feature_checkin.ui.beans.Roles> getRoles() {
        return Roles;
    }

    public void setRoles(List<com.obvinor.mimikkoui.feature_checkin.ui.beans.Roles> roles) {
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
     * The accessor pair drops the Is prefix of IsFromOldServer, but the key still follows the
     * field name.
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

   public boolean isSign(){
        return isSign;
    }
    public void setSign(boolean sign){
        isSign=sign;
    }
}
