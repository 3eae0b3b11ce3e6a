package com.obvinor.mimikkoui.ui_toolkit_library.image;

import android.text.TextUtils;

/**
 * Picture addresses that ask the image server for a scaled copy (the query form is guessed).
 */
public class ImageUrlBuilder {

    /**
     * The picture at {@code width} x {@code height} pixels and the given JPEG quality; an empty
     * address stays as it is.
     */
    public static String buildUrl(String url, int width, int height, int quality) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height + "&q=" + quality;
    }

    /** The picture at the given JPEG quality; an empty address stays as it is. */
    public static String build(String url, int quality) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "q=" + quality;
    }

    /** The picture at {@code width} x {@code height} pixels; an empty address stays as it is. */
    public static String build(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
