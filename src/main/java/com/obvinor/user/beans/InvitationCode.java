/*
 * Data holder for one invitation code record, built by Gson from PascalCase keys mapped onto
 * camelCase fields by SerializedName. Times remain strings, the type field is untyped, and absent
 * keys leave null references and a false IsUsed. Accessors only read or assign their field, and
 * toString quotes every value.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class InvitationCode {

    /**
     * Status is free text here; nothing restricts it to known values.
     */
    @SerializedName("Status")
    private String status;
    /**
     * Typed Object, so it may hold a map, a string, a Double or null depending on the JSON.
     */
    @SerializedName("InvitationCodeType")
    private Object invitationCodeType;
    /**
     * OthersUserId and UserId are both plain strings; nothing here checks that either is set or
     * that they differ.
     */
    @SerializedName("OthersUserId")
    private String othersUserId;
    @SerializedName("InvitationCodeTypeId")
    private String invitationCodeTypeId;
    @SerializedName("InvitationCodeDescription")
    private String invitationCodeDescription;
    @SerializedName("InvitationCodeId")
    private String invitationCodeId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("CreationTime")
    private String creationTime;
    /**
     * A missing IsUsed key reads as false, the same as a code explicitly marked unused.
     */
    @SerializedName("IsUsed")
    private boolean isUsed;
    @SerializedName("InvitationCodeName")
    private String invitationCodeName;
    /**
     * ExpireTime stays a raw string and is not compared to the clock here, so any expiry check
     * falls to the caller.
     */
    @SerializedName("ExpireTime")
    private String expireTime;
    @SerializedName("LastModifyTime")
    private String lastModifyTime;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setInvitationCodeType(Object invitationCodeType) {
        this.invitationCodeType = invitationCodeType;
    }

    public Object getInvitationCodeType() {
        return invitationCodeType;
    }

    public void setOthersUserId(String othersUserId) {
        this.othersUserId = othersUserId;
    }

    public String getOthersUserId() {
        return othersUserId;
    }

    public void setInvitationCodeTypeId(String invitationCodeTypeId) {
        this.invitationCodeTypeId = invitationCodeTypeId;
    }

    public String getInvitationCodeTypeId() {
        return invitationCodeTypeId;
    }

    public void setInvitationCodeDescription(String invitationCodeDescription) {
        this.invitationCodeDescription = invitationCodeDescription;
    }

    public String getInvitationCodeDescription() {
        return invitationCodeDescription;
    }

    public void setInvitationCodeId(String invitationCodeId) {
        this.invitationCodeId = invitationCodeId;
    }

    public String getInvitationCodeId() {
        return invitationCodeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    /**
     * Named isIsUsed because the field already carries the is prefix; it returns the field
     * unchanged.
     */
    public boolean isIsUsed() {
        return isUsed;
    }

    public void setInvitationCodeName(String invitationCodeName) {
        this.invitationCodeName = invitationCodeName;
    }

    public String getInvitationCodeName() {
        return invitationCodeName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, so a false isUsed prints as 'false' and a missing
        // status as 'null'.
        return "InvitationCode{" +
                "status = '" + status + '\'' +
                ",invitationCodeType = '" + invitationCodeType + '\'' +
                ",othersUserId = '" + othersUserId + '\'' +
                ",invitationCodeTypeId = '" + invitationCodeTypeId + '\'' +
                ",invitationCodeDescription = '" + invitationCodeDescription + '\'' +
                ",invitationCodeId = '" + invitationCodeId + '\'' +
                ",userId = '" + userId + '\'' +
                ",creationTime = '" + creationTime + '\'' +
                ",isUsed = '" + isUsed + '\'' +
                ",invitationCodeName = '" + invitationCodeName + '\'' +
                ",expireTime = '" + expireTime + '\'' +
                ",lastModifyTime = '" + lastModifyTime + '\'' +
                "}";
    }
}
