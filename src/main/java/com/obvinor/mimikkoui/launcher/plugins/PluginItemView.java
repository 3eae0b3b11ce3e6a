/*
 * Lists a plugin prefab as a draggable row: it holds the prefab that the list adapter binds to it
 * and records where the user last touched it. For a drag controller it supplies the prefab's
 * preview bitmap as the shadow, plus the offset that centres that bitmap over the view.
 */
package com.obvinor.mimikkoui.launcher.plugins;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obvinor.common.beans.models.PluginPrefabEntity;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragShadowSource;

public class PluginItemView extends LinearLayout implements DragShadowSource {

    /**
     * Set when the row is bound. Until then it is null, and getDragShadow returns null.
     */
    PluginPrefabEntity prefab;

    public PluginItemView(Context context) {
        super(context);
    }

    public PluginItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PluginPrefabEntity getPrefab() {
        return prefab;
    }

    public void setPrefab(PluginPrefabEntity prefab) {
        this.prefab = prefab;
    }

    //<editor-fold desc="DragShadowSource">

    private float touchX = 0;
    private float touchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored on each touch event in view-local coordinates, so getTouchPoint can report where
        // a long press began.
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public void getTouchPoint(@NonNull float[] outLoc) {
        outLoc[0] = touchX;
        outLoc[1] = touchY;
    }

    @Override
    public Bitmap getDragShadow() {
        return prefab != null ? prefab.getPreview() : null;
    }

    @Override
    public void getDragOffset(@NonNull float[] outLoc) {
        // Centres the preview on the view. For example, a 200 px wide view with a 120 px wide
        // preview gives (200 - 120) / 2 = 40.
        outLoc[0] = (getMeasuredWidth() - prefab.getPreview().getWidth()) / 2.0f;
        outLoc[1] = (getMeasuredHeight() - prefab.getPreview().getHeight()) / 2.0f;
    }

    //</editor-fold>

}
