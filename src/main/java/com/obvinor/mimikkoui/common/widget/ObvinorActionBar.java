package com.obvinor.mimikkoui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

/**
 * Title bar of the launcher's own screens: a back button, a title and a menu text. Clicks go to
 * the screen that holds the bar when it is an {@link ActionBarListener}.
 */
public class ObvinorActionBar extends RelativeLayout {

    public interface ActionBarListener {
        void onActionBarBackClicked(View back);

        void onActionBarTitleClicked(View title);

        void onActionBarMenuClicked(View menu);
    }

    public interface OnActionBarClickListener extends ActionBarListener {
    }

    private final ImageView backView;
    private final TextView titleView;
    private final TextView menuView;

    public ObvinorActionBar(Context context) {
        this(context, null);
    }

    public ObvinorActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_action_bar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        menuView = new TextView(context);
        menuView.setGravity(Gravity.CENTER);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        addView(menuView, menuParams);

        if (context instanceof ActionBarListener) {
            ActionBarListener listener = (ActionBarListener) context;
            backView.setOnClickListener(listener::onActionBarBackClicked);
            titleView.setOnClickListener(listener::onActionBarTitleClicked);
            menuView.setOnClickListener(listener::onActionBarMenuClicked);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMenuTitle(CharSequence menuTitle) {
        menuView.setText(menuTitle);
    }
}
