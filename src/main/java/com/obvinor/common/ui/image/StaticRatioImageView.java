/*
 * Sizes an image view so its height is always its measured width times a ratio. The ratio, and a
 * flag that drops the image when the view detaches, come from XML attributes or from code.
 */
package com.obvinor.common.ui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obvinor.common.R;

public class StaticRatioImageView extends AppCompatImageView{

    /**
     * Height-to-width factor. A value of 1 gives a square, and 0.5 gives a view half as tall as it
     * is wide.
     */
    private float ratio = 1f;
    private boolean recycle = false;

    public StaticRatioImageView(Context context) {
        this(context, null);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public StaticRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 px with a ratio of 0.75 gives 225. The cast truncates, and the
        // incoming height spec is never consulted.
        int height = (int) (width * ratio);

        setMeasuredDimension(width, height);
    }

    public StaticRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.StaticRatioImageView);
        ratio = arr.getFloat(R.styleable.StaticRatioImageView_ratio, ratio);
        recycle = arr.getBoolean(R.styleable.StaticRatioImageView_recycle, recycle);
        arr.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the flag is on, the drawable is cleared on detach so the view stops holding the
        // bitmap.
        if (recycle) {
            setImageBitmap(null);
        }
    }
}
