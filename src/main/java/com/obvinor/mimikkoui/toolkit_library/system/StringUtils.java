package com.obvinor.mimikkoui.toolkit_library.system;

/**
 * Text helpers of the toolkit library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text as it can go into a request header: null becomes empty, characters outside
     * printable ASCII are dropped, and the ends are trimmed.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                out.append(c);
            }
        }
        return out.toString().trim();
    }
}
