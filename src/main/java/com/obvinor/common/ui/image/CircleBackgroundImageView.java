/*
 * An image view that paints a filled circle behind its image. The colour comes from the bgColor
 * styleable attribute when the view is inflated from XML, and can be changed later through
 * setBgColor. The circle is centred, with a diameter equal to the smaller of the width and the
 * height, and the image is drawn on top of it.
 */
package com.obvinor.common.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obvinor.common.R;

public class CircleBackgroundImageView extends AppCompatImageView {
    private Paint paint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int   bgColor = Color.TRANSPARENT;

    public CircleBackgroundImageView(Context context) {
        super(context);
    }

    public CircleBackgroundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without the attribute, the existing transparent default is kept.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleBackgroundImageView);
        bgColor = array.getColor(R.styleable.CircleBackgroundImageView_bgColor, bgColor);
        array.recycle();
    }

    public void setBgColor(int color) {
        try {
            // First treats the argument as a colour resource id. If no resource has that id, it
            // uses the value itself as an ARGB colour.
            bgColor = getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
            bgColor = color;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        float width = getWidth();
        float height = getHeight();
        // Uses the smaller side, so a wide view gets a circle as tall as the view, centred
        // horizontally.
        float radius = Math.min(width, height) / 2;
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
