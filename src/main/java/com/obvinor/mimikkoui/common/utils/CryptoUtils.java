package com.obvinor.mimikkoui.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes passwords before they are sent: the SHA-256 of the text (followed by the key, when one
 * is given), as lower-case hex.
 */
public class CryptoUtils {

    public static String encode(String text, String key) {
        String input = key == null ? text : text + key;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
