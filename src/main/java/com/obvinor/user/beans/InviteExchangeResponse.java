package com.obvinor.user.beans;

import def.JsonKey;

/**
 * Exchange reply: IsSuccess flag, Message text and the resulting UserInvitationExchange.
 */
public class InviteExchangeResponse {
    @JsonKey("IsSuccess")
    boolean isSuccessful;

    @JsonKey("UserInvitationExchange")
    UserInvitationExchange userInvitationExchange;

    public String getMessage() {
        return message;
    }

    @JsonKey("Message")
    String message;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public UserInvitationExchange getUserInvitationExchange() {
        return userInvitationExchange;
    }
}
