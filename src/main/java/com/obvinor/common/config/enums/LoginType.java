/*
 * Names the sign-in methods a user can choose from.
 */
package com.obvinor.common.config.enums;

public enum LoginType {
    ACCOUNT,
    MOBILE_PHONE,
    EMAIL,
    QQ,
    WEIXIN
}
