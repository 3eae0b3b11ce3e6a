/*
 * Draws an extra icon over an ImageView and moves it up by a share of the view height that follows
 * an animation. The constructor reads the icon from the AnimateButton styleable and wires a
 * FadeAnimator whose update values go through setAnimPercent, which stores them and invalidates.
 * onDraw then turns animPercent into a vertical offset. The owner drives the motion with expand
 * and collapse, which call fadeIn and fadeOut on the FadeAnimator.
 */
package com.obvinor.mimikkoui.launcher.view.dropbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.FadeAnimator;

public class AnimateButton extends ImageView {

    private Drawable icon;
    private FadeAnimator animator;

    private Interpolator mInterpolator;

    private float animPercent = 0f;

    public AnimateButton(Context context) {
        this(context, null);
    }

    public AnimateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimateButton);
        icon = a.getDrawable(R.styleable.AnimateButton_animateIcon);
        a.recycle();

        // Needed so onDraw runs and the extra icon is painted on each invalidate.
        setWillNotDraw(false);

        animator = new FadeAnimator(200L, 0f, 1f);
        // OvershootInterpolator runs past the end value and then settles back, so the icon briefly
        // lifts beyond its resting offset.
        mInterpolator = new OvershootInterpolator();
        animator.getAnimator().setInterpolator(mInterpolator);
        animator.getAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value lands in animPercent, and setAnimPercent calls invalidate so
                // every frame is redrawn.
                float value = (Float) animation.getAnimatedValue();
                setAnimPercent(value);
            }
        });
    }

    public void collapse() {
        animator.fadeOut();
    }

    public void expand() {
        animator.fadeIn();
    }

    public float getAnimPercent() {
        return animPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int offsetX = 0;
        // The integer division happens before the float multiply: with a height of 100, -100 / 4
        // gives -25, and at animPercent 1 the icon sits 25 px higher.
        int offsetY = (int) (-getMeasuredHeight() / 4 * animPercent);

        if (icon != null) {
            // The icon borrows the size of the ImageView's own drawable, moved to the left edge
            // and centred vertically: with a view height of 100 and a rect height of 40, the top
            // becomes 30.
            Rect rect = getDrawable().copyBounds();
            rect.offsetTo(0, (getMeasuredHeight() - rect.height()) / 2);
            icon.setBounds(rect);

            // save and restore keep the translate from leaking into later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(offsetX, offsetY);

            icon.draw(canvas);

            canvas.restore();
        }
    }

    public void setAnimPercent(float percent) {
        this.animPercent = percent;
        invalidate();
    }
}
