package def;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on the shared storage: folders under its root, bitmaps saved there as JPEG, and the media
 * scan that makes a saved picture show in the gallery.
 */
public class StorageUtils {

    protected StorageUtils() {
    }

    public static File getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The folder {@code name} under {@code root}, made with its parents when missing.
     */
    public static File getDirectory(File root, String name) {
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves the bitmap as a JPEG in {@code dir}; a null name takes the current time. Returns the
     * file's path, or null when the bitmap is null or the file can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, File dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir, (name != null ? name : String.valueOf(System.currentTimeMillis())) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
