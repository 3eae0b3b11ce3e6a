package com.obvinor.mimikkoui.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch feedback: a light circle spreads out from the centre of a tapped view and fades.
 */
public class SpreadView extends View {

    private static final long DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;

    public SpreadView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    /**
     * Plays the spread over {@code view} on the activity's window, then removes it.
     */
    public static void show(Activity activity, View view) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final SpreadView spread = new SpreadView(activity);
        int[] viewPos = new int[2];
        int[] decorPos = new int[2];
        view.getLocationInWindow(viewPos);
        decor.getLocationInWindow(decorPos);
        spread.centerX = viewPos[0] - decorPos[0] + view.getWidth() / 2f;
        spread.centerY = viewPos[1] - decorPos[1] + view.getHeight() / 2f;
        final float maxRadius = Math.max(view.getWidth(), view.getHeight());
        decor.addView(spread, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                spread.radius = maxRadius * f;
                spread.paint.setAlpha((int) (128 * (1f - f)));
                spread.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(spread);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
