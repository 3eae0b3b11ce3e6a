package com.obvinor.common.beans.pojo;

import com.obvinor.common.config.enums.SHARE_MEDIA;

import java.util.Map;

/**
 * What a finished share or platform sign-in reports: the platform, a code (0 for success) and the
 * data the platform handed back, if any.
 */
public class ShareResult {
    private final SHARE_MEDIA media;
    private final int code;
    private final Map<String, Object> data;

    public ShareResult(SHARE_MEDIA media, int code, Map<String, Object> data) {
        this.media = media;
        this.code = code;
        this.data = data;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
