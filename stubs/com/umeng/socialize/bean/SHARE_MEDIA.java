// Stand-in for Umeng Share's platform enum (com.umeng.umsdk:share-core), which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
