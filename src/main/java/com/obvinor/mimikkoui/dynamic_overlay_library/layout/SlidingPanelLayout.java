/*
 * Holds one panel view that fills the layout below a top padding equal to the status bar height,
 * and moves that panel sideways by setting its x position directly.
 */
package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obvinor.common.utils.StatusBarUtils;

public class SlidingPanelLayout extends FrameLayout {

    public int translationX;

    public View panelView;

    public SlidingPanelLayout(Context context) {
        super(context);
    }


    /**
     * Must run before offsetPanel or setPanelX, because both dereference panelView. Each call adds
     * another child instead of replacing the earlier one.
     */
    public final void setPanelView(View panel) {
        panelView = panel;
        //顶部留出状态栏的高度
        setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()),0,0);
        super.addView(panelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    public void offsetPanel(float offsetX, float offsetY) {

        // The panel moves against the offset: an offsetX of 120 puts it at x = -120, and offsetY
        // is ignored.
        float shift = -offsetX;

        panelView.setX(shift);
    }

    public final void setPanelX(int x) {

        panelView.setX(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
