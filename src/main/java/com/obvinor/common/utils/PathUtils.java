package com.obvinor.common.utils;

import android.content.Context;

import com.obvinor.common.tools.FileUtils;

import java.io.File;

/**
 * File paths of the v2 modules: the app's folder on the storage, and paths joined from parts.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Joins the parts with the file separator; null or empty parts are skipped.
     */
    public static String join(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar) {
                path.append(File.separatorChar);
            }
            path.append(part);
        }
        return path.toString();
    }

    /**
     * The app's folder on the storage ("obvinor"), which holds the servants' folders.
     */
    public static String getRootDir(Context context) {
        return FileUtils.resolvePath(FileUtils.getStoragePath(), "obvinor");
    }
}
