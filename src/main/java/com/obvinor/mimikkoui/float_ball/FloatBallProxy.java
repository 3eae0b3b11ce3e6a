package com.obvinor.mimikkoui.float_ball;

import android.view.View;
import android.view.ViewGroup;

/**
 * What the float ball shows inside itself and does on a tap; the ball hands it its tint and
 * releases it when it leaves the screen.
 */
public interface FloatBallProxy {

    View createView(ViewGroup parent);

    void applyTint(int color);

    void onAttached();

    void onClick();

    void release();
}
