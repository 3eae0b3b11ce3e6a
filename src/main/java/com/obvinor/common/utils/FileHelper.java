package com.obvinor.common.utils;

import com.obvinor.common.tools.FileUtils;
import com.obvinor.common.download.DownloadFileUtils;

import java.io.File;

/**
 * file util
 */

public class FileHelper {

    /**
     * get download path
     */
    public static String getDownloadPath(){
        // Fixed folder under the storage root; where it ends up depends on
        // FileUtils.getStoragePath.
        return FileUtils.resolvePath(FileUtils.getStoragePath(), "obvinor/download");
    }

    /**
     * get local full path for download file
     */
    public static String getDownloadLocalFilePath(String url, boolean useMD5FileName){

        // The file name depends on the URL, or on its MD5 when useMD5FileName is set.
        return DownloadFileUtils.getLocalFilePath(url, FileHelper.getDownloadPath(), useMD5FileName);
    }

    /**
     * Deletes the file or the folder with all it holds; false where something was left.
     */
    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
