/*
 * Holds one invitation code record as Gson maps it from JSON keys to fields, with plain getters
 * and setters and a toString for logging. No value is parsed or checked: the times stay strings
 * and the type field stays whatever Gson built.
 */
package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 获取关于该用户的邀请码
 */

public class InvitationCode {

    /**
     * The status text is copied from the response as is; no set of allowed values is enforced
     * here.
     */
    @SerializedName("Status")
    private String status;
    /**
     * Declared as Object so Gson accepts any JSON shape here: an object becomes a map, an array a
     * list, a number a Double, and null stays null.
     */
    @SerializedName("InvitationCodeType")
    private Object invitationCodeType;
    /**
     * Comes straight from OthersUserId and is null when the key is missing from the JSON.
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
    /**
     * Creation, expiry and last-modify times are kept as the raw strings from the response;
     * nothing here compares them, so expiry is not judged by this class.
     */
    @SerializedName("CreationTime")
    private String creationTime;
    /**
     * When the key is absent the field keeps its default of false, since Gson only assigns keys
     * present in the JSON.
     */
    @SerializedName("IsUsed")
    private boolean isUsed;
    @SerializedName("InvitationCodeName")
    private String invitationCodeName;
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
        // Every value, the boolean included, is wrapped in single quotes, and null fields print as
        // the text null, e.g. status = 'null'; the type field prints through its own toString, so
        // a map shows its entries.
        return
                "InvitationCode{" +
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
