package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;

/**
 * Base screen of the toolkit: the views of its title bar, throttled clicks, and the steps in which
 * a screen builds its views, fills its data and binds its listeners.
 */
public abstract class BaseActivity extends AbsBaseActivity {

    protected TextView titleTextView;
    protected ImageView backImageView;
    protected ImageView menuImageView;

    /**
     * Clicks of the view, at most one per {@link #WINDOW_DURATION}; nothing for a null view.
     */
    protected Observable<Object> clicks(View view) {
        return bindRxClick(view);
    }

    public void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
