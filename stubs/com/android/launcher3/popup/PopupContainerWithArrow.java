package com.android.launcher3.popup;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.AbstractFloatingView;

/**
 * Stand-in for the host launcher's shortcut popup (Launcher3's PopupContainerWithArrow, not
 * served); written from this project's calls.
 */
public class PopupContainerWithArrow extends AbstractFloatingView {

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
