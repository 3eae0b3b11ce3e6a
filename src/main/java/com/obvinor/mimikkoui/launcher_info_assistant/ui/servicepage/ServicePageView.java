package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the service page's layout ({@code service_page}), holding its card list.
 */
public class ServicePageView extends FrameLayout {

    public ServicePageView(Context context) {
        super(context);
    }

    public ServicePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
