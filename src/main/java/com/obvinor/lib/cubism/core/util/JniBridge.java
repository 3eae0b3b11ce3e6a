/*
 * Gives native code static entry points for file access, all routed through one shared callback
 * that setCallback stores; the callback answers existence checks and opens streams for a path.
 * loadFile and loadFileStream return null while no callback is set.
 */
package com.obvinor.lib.cubism.core.util;

import android.util.Log;

import java.io.InputStream;

import cubism.Companion;

import annotations.NonNull;

import io.StreamUtils;

/**
 * jni 调用java层面
 */
public class JniBridge {

    private static Companion sCallback;

    public static boolean fileExists(@NonNull String path) {
        return sCallback.exists(path);
    }

    public static byte[] loadFile(@NonNull String path) {
        if (sCallback == null) {
            return null;
        }

        try {
            InputStream inputStream = sCallback.open(path);
            if (inputStream != null) {
                return StreamUtils.readBytes(inputStream);
            }
        } catch (Exception e) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null".
            Log.e("JniBridge", e.getMessage() + "");
        }
        return null;
    }

    public static InputStream loadFileStream(@NonNull String path) {
        if (sCallback == null) {
            return null;
        }
        return sCallback.open(path);
    }

    public static void setCallback(Companion callback) {
        sCallback = callback;
    }

}
