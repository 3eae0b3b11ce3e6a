package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class InviteExchangeItem {
    @SerializedName("Url")
    String url;

    @SerializedName("NeedInvitationCount")
    int needExchangeCount;

    @SerializedName("InvitationExchangeItemId")
    String userInvitationExchangeId;

    /**
     * hasExchange has no SerializedName and starts false. Only setHasExchange changes it, and the adapter
     * uses it to disable the button.
     */
    boolean hasExchange = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The key is spelled Decription exactly, and correcting it would stop name from being filled.
     */
    @SerializedName("Decription")
    String name;

    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }

    public String getUserInvitationExchangeId() {
        return userInvitationExchangeId;
    }

    public String getUrl() {
        return url;
    }

    public int getNeedExchangeCount() {
        return needExchangeCount;
    }
}
