package com.obvinor.mimikkoui.launcher3.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * The launcher's drawer layout: an open drawer can be pulled on past its edge, by the drag
 * distance divided by the tension and at most the over-scroll distance, and springs back when
 * let go.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    private float tension = 1f;
    private int overScrollDistance;
    private float downX;
    private float downY;

    public DrawerLayout(@NonNull Context context) {
        super(context);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTension(float tension) {
        this.tension = tension;
    }

    public float getTension() {
        return tension;
    }

    public void setOverScrollDistance(int overScrollDistance) {
        this.overScrollDistance = overScrollDistance;
    }

    public int getOverScrollDistance() {
        return overScrollDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View drawer = findOpenDrawer();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawer != null) {
                    pull(drawer, ev.getX() - downX, ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawer != null) {
                    drawer.animate().translationX(0).translationY(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the drawer outwards only: a left drawer to the right, a top drawer downwards, and so
     * on.
     */
    private void pull(View drawer, float dx, float dy) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) drawer.getLayoutParams()).gravity,
                getLayoutDirection());
        float t = tension <= 0 ? 1f : tension;
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            drawer.setTranslationX(limit(dx / t));
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            drawer.setTranslationX(-limit(-dx / t));
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            drawer.setTranslationY(limit(dy / t));
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            drawer.setTranslationY(-limit(-dy / t));
        }
    }

    private float limit(float pull) {
        return Math.max(0, Math.min(pull, overScrollDistance));
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                try {
                    if (isDrawerOpen(child)) {
                        return child;
                    }
                } catch (IllegalArgumentException e) {
                    // Top and bottom gravities are not drawers of the base layout.
                }
            }
        }
        return null;
    }
}
