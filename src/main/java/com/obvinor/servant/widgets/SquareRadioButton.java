/*
 * A radio button that always measures itself as a square, with each side equal to the width given
 * by its parent.
 */
package com.obvinor.servant.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.View;

public class SquareRadioButton extends AppCompatRadioButton {
    public SquareRadioButton(Context context) {
        super(context);
    }

    public SquareRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the height spec and its mode and skips super.onMeasure, so the content never affects
     * the size; a width spec of 120 px gives 120 x 120.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       int width=View.MeasureSpec.getSize(widthMeasureSpec);
       setMeasuredDimension(width, width);
    }
}
