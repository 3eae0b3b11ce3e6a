/*
 * Server reply to an invite exchange: Gson fills the success flag from IsSuccess, the exchange
 * record and a message, and the class offers only getters for them.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class InviteExchangeResponse {
    @SerializedName("IsSuccess")
    boolean isSuccessful;

    @SerializedName("UserInvitationExchange")
    UserInvitationExchange userInvitationExchange;

    public String getMessage() {
        return message;
    }

    @SerializedName("Message")
    String message;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public UserInvitationExchange getUserInvitationExchange() {
        return userInvitationExchange;
    }
}
