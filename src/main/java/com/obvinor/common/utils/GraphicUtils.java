/*
 * Static helpers that convert between byte arrays and Bitmaps and look up drawables by resource id
 * or by name. byteToBitmap decodes to ARGB_8888 at a chosen sample size, and bitmapToByte encodes
 * lossless PNG. The name-based getDrawable first turns the name into an id through
 * getDrawableResource. A missing resource is printed and the helper returns null.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class GraphicUtils {

    /**
     * byte transform to bitmap
     */
    public static Bitmap byteToBitmap(byte[] data) {
        // A sample size of 1 decodes at full resolution.
        return byteToBitmap(data, 1);
    }

    /**
     * byte transform to bitmap
     */
    public static Bitmap byteToBitmap(byte[] data, int sampleSize) {
        Bitmap bitmap = null;
        if (data != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A 100 KB scratch buffer for the decoder.
            opts.inTempStorage = new byte[100 * 1024];
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 4 decodes a 1000x800 image to about 250x200.
            opts.inSampleSize = sampleSize;
            InputStream inputStream = new ByteArrayInputStream(data);
            // decodeStream returns null for bytes that are not a decodable image, so the result
            // can be null even for non-null data.
            bitmap = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, opts)).get();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }

    /**
     * bitmap tranform to byte
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        byte[] data = null;
        if (bitmap != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            data = output.toByteArray();
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 获取res指定id的drawable
     * @param context Context
     * @param id drawable id
     * @return Drawable
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        Drawable drawable = null;
        try {
            // An unknown id throws NotFoundException, which is caught here, and the method returns
            // null.
            drawable = context.getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 根据名称获取drawable
     */
    public static Drawable getDrawable(Context context, String drawableName) {
        Drawable drawable = null;

        try {
            // getIdentifier returns 0 for an unknown name, and loading id 0 throws
            // NotFoundException, so the result is null.
            int id = getDrawableResource(context, drawableName);
            drawable = context.getResources().getDrawable(id);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * 获得drawable id
     */
    public static int getDrawableResource(Context context, String drawableName) {
        // Looks only for drawables in the given context's own package and returns 0 when the name
        // is not found.
        return context.getApplicationContext().getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }
}
