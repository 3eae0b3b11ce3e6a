/*
 * Lists the supported third-party sign-in types, each with a fixed type-name string.
 */
package com.obvinor.user.enums;

public enum AuthType {
    QQ("TypeOfQQ"),
    WEIXIN("TypeOfWeChat"),
    WEIBO("TypeOfWeibo");

    private String typeName;

    AuthType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
