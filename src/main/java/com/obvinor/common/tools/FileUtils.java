package com.obvinor.common.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Paths and files on the device's storage.
 */
public final class FileUtils {

    /**
     * The first bytes of the audio files that the media player reads as they are.
     */
    private static final String[] MEDIA_SIGNATURES = {"ID3", "OggS", "RIFF", "fLaC", "#!AMR"};

    private FileUtils() {
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String resolvePath(String parent, String child) {
        return new File(parent, child).getAbsolutePath();
    }

    /**
     * Deletes the file, or the folder with all it holds; false where something was left.
     */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The file's name: the last part of the path.
     */
    public static String getName(String path) {
        return new File(path).getName();
    }

    /**
     * The extension of the file name, without the dot; "" where it has none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Whether the sound file is encrypted: it is, where it begins with none of the audio formats
     * (ID3/MPEG frames, Ogg, WAV, FLAC, AMR, MP4). A file that can't be read is not.
     */
    public static boolean isEncryptedFile(String path) {
        byte[] head = new byte[8];
        int length;
        try (InputStream in = new FileInputStream(path)) {
            length = in.read(head);
        } catch (IOException e) {
            return false;
        }
        if (length < 2) {
            return false;
        }
        String text = new String(head, 0, length, StandardCharsets.ISO_8859_1);
        for (String signature : MEDIA_SIGNATURES) {
            if (text.startsWith(signature)) {
                return false;
            }
        }
        boolean mpegFrame = (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0;
        return !mpegFrame && !text.startsWith("ftyp", 4);
    }
}
