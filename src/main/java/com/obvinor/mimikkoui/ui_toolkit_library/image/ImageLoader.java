package com.obvinor.mimikkoui.ui_toolkit_library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutionException;

/**
 * Loads images from URLs or file paths into image views through Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the image scaled to the given size in pixels.
     */
    public void load(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /**
     * Loads the image as a bitmap, blocking until it is decoded: call it off the main thread.
     */
    public Bitmap loadBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        return Glide.with(context).asBitmap().load(url).submit().get();
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Loads an avatar cropped to a circle.
     */
    public void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Shows the placeholder while loading and the error image when the load fails.
     */
    public void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public void loadWithDefault(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadWithPlaceholder(context, url, imageView, placeholder, error);
    }

    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Drops the images held in memory, e.g. when the screen that showed them goes away.
     */
    public void release(Context context) {
        Glide.get(context).clearMemory();
    }
}
