package com.obvinor.common;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.AbsBaseActivity;

import io.reactivex.Observable;

/**
 * The base screen of the v2 modules: the toolkit's screen with its action bar and throttled
 * clicks, under the names these modules call.
 */
public abstract class BaseActivity extends AbsBaseActivity {

    public <T extends View> T findCachedView(@IdRes int id) {
        return $(id);
    }

    public <T extends View> T findChildView(@IdRes int id) {
        return $(id);
    }

    public Observable<Object> observeClicksById(@IdRes int id) {
        return bindRxClick(id);
    }

    public void setMenuButton(@StringRes int resId, View.OnClickListener listener) {
        setMenuText(resId, listener);
    }

    /**
     * Shows the text as the menu (in place of the right image) and binds its clicks.
     */
    public void setMenuTextButton(CharSequence text, View.OnClickListener listener) {
        setMenuLabel(text);
        setThrottledClickListener(menuView, listener);
    }

    public void setMenuLabel(CharSequence text) {
        if (menuView != null) {
            ((TextView) menuView).setText(text);
            menuView.setVisibility(View.VISIBLE);
            if (rightImageView != null) {
                rightImageView.setVisibility(View.GONE);
            }
        }
    }
}
