/*
 * Two verification targets, phone and email.
 */
package com.obvinor.user.enums;

public enum VerifyType {
    PHONE, EMAIL
}
