package com.obvinor.mimikkoui.ui_toolkit_library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview of a custom skin: its background picture, shown with an adjustable alpha (0–255).
 */
public class DiyImageView extends ImageView {

    private int backgroundAlpha = 255;

    public DiyImageView(Context context) {
        super(context);
    }

    public DiyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = Math.max(0, Math.min(255, alpha));
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(backgroundAlpha);
        }
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

}
