package def;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file the app has written for others to see (a share image): the media scanner is told of it,
 * so galleries and share targets find it.
 */
public class FileChecker {

    private FileChecker() {
    }

    public static void checkFile(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    // The wallpaper picker's files.

    /** The app's folder on the shared storage ({@code obvinor}), made if missing. */
    public static String getStorageDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "obvinor");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The last part of the path: {@code /a/b.jpg} gives {@code b.jpg}. */
    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name without its extension: {@code b.jpg} gives {@code b}. */
    public static String removeExtension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** Writes the picture as {@code dir/name} in the format; its path, or "" when it failed. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return "";
        }
    }

    /** The app's cache folder. */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** Tells the media scanner that the file has changed or gone. */
    public static void notifyFileChanged(Context context, String path) {
        checkFile(context, path);
    }
}
