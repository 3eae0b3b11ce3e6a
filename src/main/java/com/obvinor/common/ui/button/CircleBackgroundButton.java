/*
 * A text view that fills a circle behind its text in a colour chosen through setBgColor. The
 * colour starts as transparent. The circle's diameter is the smaller side of the view, and the
 * circle is centred in the view.
 */
package com.obvinor.common.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleBackgroundButton extends AppCompatTextView {
    private Paint paint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int   bgColor = Color.TRANSPARENT;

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
        // For a 120x80 view the radius is 40 and the circle is centred at (60,40), so it touches
        // the top and bottom edges.
        float radius = Math.min(width, height) / 2f;
        float centerX = width / 2f;
        float centerY = height / 2f;
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The text is drawn after the circle so it appears on top of it.
        super.onDraw(canvas);
    }
}
