/*
 * Defines a panel that starts hidden and shifted left by the full screen width, registers itself
 * with the injected EdgeSlider, and consumes every touch it receives.
 */
package com.obvinor.mimikkoui.launcher.components.edgeslider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;

public class EdgeSiderView extends RelativeLayout {

    @Inject(EdgeSlider.class)
    EdgeSlider slideController;

    public EdgeSiderView(@NonNull Context context) {
        this(context, null);
    }

    public EdgeSiderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeSiderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Moving the panel one display width to the left places it just off the left edge until
        // something changes its translation.
        setTranslationX(-dm.widthPixels);
        setVisibility(GONE);

        Injector.inject(this);
        // Must follow Injector.inject, since slideController is null before injection.
        slideController.bindView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches on the panel do not reach views beneath
        // it.
        return true;
    }


}
