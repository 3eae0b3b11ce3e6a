package com.obvinor.schedule.view.shineview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A burst of shine around a point, played once when the view is attached: short rays grow out
 * from the circle of the given radius and fade, then the view takes itself out of its parent.
 */
public class ShineView extends View {

    private static final int RAY_COUNT = 8;
    private static final long DURATION = 600L;

    /** Where the shine is centred, in the parent's coordinates, and the radius it starts from. */
    public static class ShineOptions {
        public int centerX;
        public int centerY;
        public int radius;
        public int color = Color.WHITE;
    }

    private final ShineOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;

    public ShineView(Context context, ShineOptions options) {
        super(context);
        this.options = options;
        paint.setColor(options.color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
            if (progress >= 1f && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha((int) (255 * (1f - progress)));
        float inner = options.radius * (1f + 0.3f * progress);
        float outer = inner + options.radius * 0.4f * progress;
        for (int i = 0; i < RAY_COUNT; i++) {
            double angle = 2 * Math.PI * i / RAY_COUNT;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(options.centerX + inner * cos, options.centerY + inner * sin,
                    options.centerX + outer * cos, options.centerY + outer * sin, paint);
        }
    }
}
