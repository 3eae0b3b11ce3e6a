package com.obvinor.user.beans;

import def.JsonKey;

/**
 * Invitation code record filled from PascalCase JSON keys. Status is free text, not an enum.
 */
public class InvitationCode {

    @JsonKey("Status")
    private String status;
    /**
     * invitationCodeType is an untyped Object, apart from the string invitationCodeTypeId, so
     * callers must cast it themselves.
     */
    @JsonKey("InvitationCodeType")
    private Object invitationCodeType;
    @JsonKey("OthersUserId")
    private String othersUserId;
    @JsonKey("InvitationCodeTypeId")
    private String invitationCodeTypeId;
    @JsonKey("InvitationCodeDescription")
    private String invitationCodeDescription;
    @JsonKey("InvitationCodeId")
    private String invitationCodeId;
    @JsonKey("UserId")
    private String userId;
    @JsonKey("CreationTime")
    private String creationTime;
    /**
     * isUsed reads false when never assigned, so an absent key looks the same as an unused code.
     */
    @JsonKey("IsUsed")
    private boolean isUsed;
    @JsonKey("InvitationCodeName")
    private String invitationCodeName;
    /**
     * expireTime is a raw string, and nothing in this class compares it with the current time.
     */
    @JsonKey("ExpireTime")
    private String expireTime;
    @JsonKey("LastModifyTime")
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
     * The getter keeps the field's is prefix, giving isIsUsed.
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
        // Every value is quoted, booleans included. Unset references print as null.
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
