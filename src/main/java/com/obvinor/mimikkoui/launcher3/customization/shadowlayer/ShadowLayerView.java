/*
 * A LinearLayout whose background is a ColorDrawable in the shadow-layer color, started fully
 * transparent and handed out through getAnimationDrawable. Each constructor runs init, which calls
 * onPreInit, initBackground and onPostInit in that order. The drawable and its ShadowLayerListener
 * are therefore ready before the view can be attached. The listener is registered with the
 * ShadowLayerManager singleton only while the view is attached to a window.
 */
package com.obvinor.mimikkoui.launcher3.customization.shadowlayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.R;

public class ShadowLayerView extends LinearLayout implements ShadowLayerHost {

    private ShadowLayerListener backgroundListener;
    private ColorDrawable backgroundDrawable;

    public ShadowLayerView(Context context) {
        super(context);
        init();
    }

    public ShadowLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        onPreInit();
        initBackground();
        onPostInit();
    }

    @Override
    public void initBackground() {
        // Created during construction, so onAttachedToWindow and onDetachedFromWindow always pass
        // the same non-null listener.
        backgroundListener = new ShadowLayerListener(this);
        backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.obvinor_launcher_shadow_layer_bg));
        setBackground(backgroundDrawable);
        // Alpha 0 hides the layer until something animates the drawable returned by
        // getAnimationDrawable.
        resetBackgroundAlpha();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ShadowLayerManager.getInstance().addListener(backgroundListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing on detach stops the manager from keeping this view reachable after it leaves
        // the window.
        ShadowLayerManager.getInstance().removeListener(backgroundListener);
    }

    @Override
    public void resetBackgroundAlpha() {
        backgroundDrawable.setAlpha(0);
    }

    @Override
    public ColorDrawable getAnimationDrawable() {
        return backgroundDrawable;
    }

    @Override
    public View getAnimationView() {
        return this;
    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void onFinish() {

    }
}
