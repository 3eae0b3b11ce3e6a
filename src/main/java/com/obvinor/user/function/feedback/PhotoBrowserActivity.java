/*
 * Shows one image full screen from a URL passed in the launching intent, with pinch zoom, and
 * closes on a tap outside the picture or on any fling. onCreate reads the photo_url extra and
 * finishes at once if it is empty. Otherwise it shows a progress bar and registers a target whose
 * callbacks put the loaded drawable, or a blank placeholder on failure, into the PhotoView and
 * hide the bar. finish is overridden so the tap and fling handlers, and any other caller of
 * finish, play the closing animation.
 */
package com.obvinor.user.function.feedback;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.d;
import com.bumptech.glide.request.g;
import com.github.chrisbanes.photoview.PhotoView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseActivity;
import com.obvinor.user.R;

import def.DebugLog;
import def.StatusBarUtils;
import def.SimpleImageTarget;
import def.Transition;

public class PhotoBrowserActivity extends BaseActivity {

    public static final String PHOTO_URL_KEY = "photo_url";
    private static final String TAG = "PhotoBrowserActivity";
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_browser;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setupStatusBar(this);
        StatusBarUtils.setupNavigationBar(this);
        // Replaces the default opening transition with the enter animation and gives the previous
        // screen no exit animation.
        overridePendingTransition(R.anim.photo_browser_open_enter, 0);
        super.onCreate(savedInstanceState);

        photoView = findViewById(R.id.photo_view);
        // A minimum below 1 lets the user shrink the picture to 60% of its fitted size.
        photoView.setMinimumScale(0.6f);
        photoView.setZoomable(true);
        photoView.setOnOutsidePhotoTapListener((imageView) -> closeOnOutsideTap(imageView));
        photoView.setOnSingleFlingListener(((e1, e2, velocityX, velocityY) -> closeOnFling(e1, e2, velocityX, velocityY)));
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        String photoUrl = getIntent().getStringExtra(PHOTO_URL_KEY);
        // A missing or empty URL closes the screen before any loading starts. The listeners
        // attached above have no effect once finishing.
        if (TextUtils.isEmpty(photoUrl)) {
            finish();
            return;
        }
        DebugLog.d(TAG, "onCreate: url = " + photoUrl);

        // Stays visible until one of the target callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        d.a(this)
                .aP(photoUrl)
                .b(new g()
                        .bn(true))
                .b(new SimpleImageTarget<Drawable>() {
                    // The loaded drawable replaces whatever the view held, and the spinner goes
                    // away.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        DebugLog.d(TAG, "Glide onResourceReady: ");
                        photoView.setImageDrawable(resource);
                        progressBar.setVisibility(View.GONE);
                    }

                    // On failure a blank placeholder drawable is shown instead, so the screen is
                    // not left empty with a spinner.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DebugLog.d(TAG, "Glide onLoadFailed: ");
                        progressBar.setVisibility(View.GONE);
                        photoView.setImageDrawable(ContextCompat.getDrawable(PhotoBrowserActivity.this, R.drawable.blank_nothing));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        DebugLog.d(TAG, "Glide onStart: ");
                    }

                    // Also hides the progress bar here, so it is not left visible if the target is
                    // stopped before a result arrives.
                    @Override
                    public void onStop() {
                        DebugLog.d(TAG, "Glide onStop: ");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                        DebugLog.d(TAG, "Glide onDestroy: ");
                    }
                });
    }

    private void closeOnOutsideTap(ImageView imageView) {
        DebugLog.d(TAG, "onOutsidePhotoTap ");
        finish();
    }

    /**
     * Any fling closes the screen, whatever its direction or speed. Returning false reports the
     * gesture as not consumed.
     */
    private boolean closeOnFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DebugLog.d(TAG, "onFling");
        finish();
        return false;
    }

    /**
     * The close animation is set after super.finish so it applies to this screen's exit, whichever
     * path calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.photo_browser_close_exit);
    }

    /**
     * 0 as a color int is fully transparent.
     */
    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

}
