/*
 * Draws a filled, anti-aliased circle in a settable color behind a text view's text. setBgColor
 * stores the color and posts a redraw, and onDraw paints the circle before the inherited text
 * drawing.
 */
package com.obvinor.schedule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleBackgroundButton extends AppCompatTextView {

    private int bgColor = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleBackgroundButton(Context context) {
        super(context);
    }

    public CircleBackgroundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(@ColorInt int color) {
        bgColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The smaller side is the diameter, so a 100x60 view gets a 60-pixel circle centered at
        // (50, 30).
        int radius = Math.min(width, height);

        canvas.drawCircle(width / 2.f, height / 2.f, radius / 2.f, paint);

        super.onDraw(canvas);
    }
}
