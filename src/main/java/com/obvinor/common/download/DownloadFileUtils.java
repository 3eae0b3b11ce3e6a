package com.obvinor.common.download;

import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where a downloaded file is kept: in the folder, under the URL's last path segment, or under the
 * URL's MD5 (keeping the extension).
 */
public final class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    public static String getLocalFilePath(String url, String folder, boolean useMD5FileName) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            name = "";
        }
        if (useMD5FileName) {
            int dot = name.lastIndexOf('.');
            name = md5(url) + (dot >= 0 ? name.substring(dot) : "");
        }
        return new File(folder, name).getAbsolutePath();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
