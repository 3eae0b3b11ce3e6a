package com.obvinor.common.config.enums;

/**
 * The share and sign-in platforms as the app names them, apart from the share SDK's own enum.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA;

    /** The app's platform for the share SDK's platform of the same name; null for null. */
    public static SHARE_MEDIA from(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        return platform == null ? null : valueOf(platform.name());
    }
}
