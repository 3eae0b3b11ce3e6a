/*
 * Describes one invitation exchange entry: Gson fills the id, the invitation count and a string
 * that itself holds a JSON array of items, and getInvitationExchangeItems decodes that string on
 * request. name and hasExchange carry no SerializedName, so Gson binds them by field name, and
 * hasExchange starts false.
 */
package com.obvinor.user.beans;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInvitationExchange {

    @SerializedName("UserInvitationExchangeId")
    String userInvitationExchangeId;

    @SerializedName("InvitationCount")
    int invitationCount;

    @SerializedName("InvitationExchangeItemsToJson")
    String invitationExchangeItemsToJson;

    List<String> invitationExchangeItems;

    String name;

    boolean hasExchange = false;

    public String getUserInvitationExchangeId() {
        return userInvitationExchangeId;
    }

    public void setUserInvitationExchangeId(String userInvitationExchangeId) {
        this.userInvitationExchangeId = userInvitationExchangeId;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    /**
     * Parses the stored JSON string again on every call and overwrites the cached field; a null
     * string yields null, and with the raw List.class element types come from the JSON itself,
     * e.g. ["a","b"] gives Strings but [1,2] gives Doubles.
     */
    public List<String> getInvitationExchangeItems() {
        //解析成List
        invitationExchangeItems = new Gson().fromJson(invitationExchangeItemsToJson, List.class);

        return invitationExchangeItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }
}
