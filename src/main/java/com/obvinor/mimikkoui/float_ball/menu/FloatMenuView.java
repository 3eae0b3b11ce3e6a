package com.obvinor.mimikkoui.float_ball.menu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvinor.mimikkoui.R;

/**
 * The float ball's menu: a round panel in the ball's colour. As a preview (not interactive) it
 * takes no touches.
 */
public class FloatMenuView extends FrameLayout {

    private final GradientDrawable panel = new GradientDrawable();
    private final ImageView centerView;

    public FloatMenuView(Context context, boolean interactive) {
        super(context);
        panel.setShape(GradientDrawable.OVAL);
        setBackground(panel);
        centerView = new ImageView(context);
        centerView.setImageResource(R.drawable.bg_float_ball_shadow);
        int size = getResources().getDimensionPixelSize(R.dimen.float_ball_size);
        addView(centerView, new LayoutParams(size, size, Gravity.CENTER));
        setClickable(interactive);
        setEnabled(interactive);
    }

    public void setTintColor(int color) {
        panel.setColor(color);
    }
}
