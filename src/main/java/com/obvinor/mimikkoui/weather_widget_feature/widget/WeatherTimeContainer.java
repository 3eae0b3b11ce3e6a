/*
 * Forwards window attach and detach events from this layout to an optional listener set through
 * setDispatcher, so another object can start or stop work along with the view's window. Each
 * override runs the superclass first and then the dispatcher. Nothing extra happens while no
 * dispatcher is set.
 */
package com.obvinor.mimikkoui.weather_widget_feature.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WeatherTimeContainer extends RelativeLayout {

    /**
     * Null until setDispatcher is called. A later call replaces it, and passing null stops
     * forwarding.
     */
    private AttachWindowDispatcher mDispatcher;

    public WeatherTimeContainer(Context context) {
        super(context);
    }

    public WeatherTimeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherTimeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatcher(AttachWindowDispatcher mDispatcher) {
        this.mDispatcher = mDispatcher;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDispatcher != null) {
            mDispatcher.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDispatcher != null) {
            mDispatcher.onDetachedFromWindow();
        }
    }

    public interface AttachWindowDispatcher {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }
}
