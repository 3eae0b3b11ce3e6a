package com.obvinor.mimikkoui.common.bean;

/**
 * Reply of the beta version's password reset: an empty error means success.
 */
public class OldResetForm {
    private String error;

    public String getError() {
        return error;
    }
}
