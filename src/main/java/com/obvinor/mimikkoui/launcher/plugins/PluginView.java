/*
 * Hosts one running plugin. setPlugin builds the plugin from the entity's name, links it to this
 * view, lets it build its views and then hands it the entity. Window attach and detach are
 * forwarded to the plugin's lifecycle. As a drag source, it records the last touch point and uses
 * a snapshot of itself as the shadow.
 */
package com.obvinor.mimikkoui.launcher.plugins;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obvinor.common.beans.models.PluginEntity;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragShadowSource;

public class PluginView extends RelativeLayout implements DragShadowSource {

    private PluginBase plugin;

    public PluginView(Context context) {
        super(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PluginBase getPlugin() {
        return plugin;
    }

    public void setPlugin(PluginEntity value) {
        // setPlugin must run before the view is attached, because the attach and detach callbacks
        // call into the plugin.
        this.plugin = PluginFactory.create(getContext(), value.getName());
        this.plugin.setView(this);

        this.plugin.initViews();
        this.plugin.setEntity(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.plugin.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The plugin is told before super runs here, mirroring attach, where it is told after
        // super.
        this.plugin.onDetached();

        super.onDetachedFromWindow();
    }

    //<editor-fold desc="DragShadowSource">

    protected float touchX = 0;
    protected float touchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
        Bitmap shadow = PositionUtils.viewToBitmap(this);

        return shadow;
    }

    @Override
    public void getDragOffset(@NonNull float[] outLoc) {
        // Zero offset, because the shadow is a bitmap of this view itself and already lines up
        // with it.
        outLoc[0] = 0;
        outLoc[1] = 0;
    }

    //</editor-fold>
}
