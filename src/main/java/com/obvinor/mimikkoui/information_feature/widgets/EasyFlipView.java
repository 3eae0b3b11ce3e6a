package com.obvinor.mimikkoui.information_feature.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two sides: its first child is the back, its second the front, which shows first.
 * A flip shows the other side.
 */
public class EasyFlipView extends FrameLayout {

    public static final String TAG = "EasyFlipView";

    private boolean backSide;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public boolean isBackSide() {
        return backSide;
    }

    public void flipTheView() {
        backSide = !backSide;
        showSide();
    }

    private void showSide() {
        getChildAt(0).setVisibility(backSide ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(backSide ? View.GONE : View.VISIBLE);
    }
}
