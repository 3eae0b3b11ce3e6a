package com.obvinor.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in: the app's AES-encrypted media and data can't be decrypted in this build, as the key
 * is not part of the sources (and no decoder is written for them). Every call fails with an
 * IOException, so the callers take their error paths; unencrypted files are read as usual.
 */
public final class AESUtils {

    private AESUtils() {
    }

    /**
     * Would decrypt the stream into a temporary file with the given extension and return its path.
     */
    public static String decryptTmpFileFrom(Context context, InputStream in, String extension) throws IOException {
        in.close();
        throw new IOException("encrypted media can't be decrypted in this build");
    }

    /**
     * Would decrypt the stream (encrypted JSON data) into its text.
     */
    public static String decryptStringFrom(InputStream in) throws IOException {
        in.close();
        throw new IOException("encrypted data can't be decrypted in this build");
    }

    /**
     * Would encrypt the text with the app's key; without the key nothing is encrypted, and null
     * is returned, so no encrypted value is stored.
     */
    public static String encrypt(String text) {
        return null;
    }

    /**
     * Would decrypt a value encrypted by {@link #encrypt}; as nothing is encrypted in this build,
     * there is nothing to decrypt: null.
     */
    public static String decrypt(String text) {
        return null;
    }
}
