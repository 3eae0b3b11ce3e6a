package com.obvinor.user.beans;

import def.JsonKey;

public class InviteExchangeItem {
    @JsonKey("Url")
    String url;

    @JsonKey("NeedInvitationCount")
    int needExchangeCount;

    @JsonKey("InvitationExchangeItemId")
    String userInvitationExchangeId;

    /**
     * hasExchange has no JsonKey and starts false. Only setHasExchange changes it, and the adapter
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
    @JsonKey("Decription")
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
