package com.obvinor.mimikkoui.common.bean;

/**
 * Body of a phone registration: the number, the password and the SMS code.
 */
public class PhoneSignInForm {
    private String phone;
    private String password;
    private String code;

    public PhoneSignInForm(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
