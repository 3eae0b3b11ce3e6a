package com.obvinor.mimikkoui.common.utils;

import java.util.regex.Pattern;

/**
 * Checks what the user typed as an account: a mobile number (11 digits starting with 1) or an
 * e-mail address.
 */
public class PhoneValidator {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isValidPhone(text);
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return isValidEmail(text);
    }
}
