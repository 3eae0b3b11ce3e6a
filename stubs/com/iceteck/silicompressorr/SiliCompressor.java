// Stand-in for SiliCompressor (com.iceteck.silicompressorr:silicompressor), which Maven Central does
// not serve. It does NOT compress: compressVideo copies the video as it is into the given folder and
// returns the copy's path (null when the copy fails).
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    public String compressVideo(String videoFilePath, String destinationDir) {
        if (videoFilePath == null || destinationDir == null) return null;
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!source.isFile() || (!dir.isDirectory() && !dir.mkdirs())) return null;
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }
}
