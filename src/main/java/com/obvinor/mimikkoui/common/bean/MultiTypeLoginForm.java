package com.obvinor.mimikkoui.common.bean;

/**
 * Body of a login by email or phone number: the account as typed and the encoded password.
 */
public class MultiTypeLoginForm {
    private String account;
    private String password;

    public MultiTypeLoginForm(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
