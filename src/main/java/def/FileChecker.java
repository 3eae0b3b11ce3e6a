package def;

import android.content.Context;
import android.media.MediaScannerConnection;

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
}
