// Stand-in for Umeng Share's image media (com.umeng.umsdk:share-core), which no registry serves.
// It holds the image (a bitmap or a URL) and the format it is sent in.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Bitmap bitmap;
    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }

    public String asUrl() {
        return url;
    }
}
