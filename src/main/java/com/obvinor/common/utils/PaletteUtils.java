/*
 * Pulls named color swatches out of a bitmap with the support Palette library. Each sync method
 * generates a full palette on the calling thread and returns one target swatch. The result is null
 * when the image yields no swatch for that target.
 */
package com.obvinor.common.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;

public class PaletteUtils {

    public static Palette.Swatch syncGetVibrantSwatch(Bitmap bitmap) {
        // Generation runs on the calling thread, so a large bitmap on the main thread can stall
        // drawing.
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getVibrantSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch syncGetDarkVibrantSwatch(Bitmap bitmap) {
        // Every one of these methods regenerates the palette, so reading several swatches from one
        // bitmap repeats the whole analysis each time.
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getDarkVibrantSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch syncGetLightVibrantSwatch(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getLightVibrantSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch syncGetMutedSwatch(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getMutedSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch syncGetDarkMutedSwatch(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getDarkMutedSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch syncGetLightMutedSwatch(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        Palette.Swatch swatch = p.getLightMutedSwatch();
        return  swatch == null ? null : swatch;
    }

    public static Palette.Swatch asynGetColorSwatch(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@NonNull Palette palette) {
            }
        });

        return null;

    }
}
