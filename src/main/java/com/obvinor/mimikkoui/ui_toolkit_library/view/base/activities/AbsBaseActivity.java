/*
 * A base activity that registers itself with ActivityStack between onCreate and onDestroy,
 * installs a custom action bar layout, and plays open and close animations. In onCreate the
 * subclass hook initContent runs before initActionBar. initActionBar binds the title, home, menu
 * text and right image views to fields that the setters below rely on. Clicks go through
 * RxViews.clicks with throttleFirst, so within each WINDOW_DURATION-millisecond window only the
 * first click reaches its listener.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.AnyRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.base.ActivityStack;
import com.obvinor.common.log.Logger;
import com.obvinor.common.rx.RxViews;
import com.obvinor.mimikkoui.ui_toolkit_library.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 基础 activity，提供自定义 ActionBar 与防重复点击
 */
public abstract class AbsBaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * 视图最小有效点击间隔，以免多次触发点击事件。
     */
    protected static final int WINDOW_DURATION = 500;

    /**
     * for logging
     */
    protected final String className = this.getClass().getSimpleName();
    /**
     * $() checks this array first; $() itself does not store what findViewById returns.
     */
    private SparseArray<View> views = new SparseArray<>();

    protected ImageView homeImageView;
    protected TextView titleView;
    protected View menuView;
    protected ImageView rightImageView;
    protected ActionBar actionBar;

    /**
     * Subclasses return false to skip both the open animation in onCreate and the close animation
     * in finish().
     */
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isTransitionEnabled()) {
            // Set before super.onCreate; the exit argument 0 means the previous activity plays no
            // animation.
            overridePendingTransition(R.anim.activity_open_enter, 0);
        }
        super.onCreate(savedInstanceState);
        Logger.i(className, "on onCreate...");
        ActivityStack.getInstance().add(this);
        // initContent runs before initActionBar, so a subclass can prepare its content there
        // before the action bar views are bound.
        initContent();
        initActionBar();
    }

    protected void initActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setCustomView(R.layout.activity_base_action_bar);

            // setDisplayOptions with DISPLAY_SHOW_CUSTOM alone clears the other display flags, so
            // the default title and home are not drawn beside the custom view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            ((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

            // The custom view's parent is cast to Toolbar just above, and its insets are zeroed so
            // the layout spans the full width. Each lookup here gives null when its id is missing,
            // and the setters check for that.
            this.titleView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            this.homeImageView = (ImageView) actionBar.getCustomView().findViewById(R.id.home);
            this.menuView = actionBar.getCustomView().findViewById(R.id.menuText);
            this.rightImageView = (ImageView) actionBar.getCustomView().findViewById(R.id.right_picture);

            if (titleView != null) {
                titleView.setText(getTitle());
            }

            // A home click, throttled like all the others, calls onBackPressed.
            bindRxClick(homeImageView).subscribe(o -> {
                onBackPressed();
            }, Throwable::printStackTrace);
        }
    }

    protected void hideActionBar() {
        // Fetches the action bar itself, so it works whether or not initActionBar has already set
        // the field.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i(className, "on onDestroy..");
        // Removed before super.onDestroy, matching the add in onCreate.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        Logger.i(className, "on resume...");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.i(className, "on pause...");
        super.onPause();
    }

    /**
     * 初始化内容拓展区(不是 ActionBar)
     * 子类可重写此方法
     */
    protected void initContent() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Both overloads read back getTitle(), so the custom title matches the activity title
        // whether it is given as text or as a resource id. Before initActionBar, titleView is null
        // and only the activity title changes.
        if (this.titleView != null) {
            titleView.setText(getTitle());
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (this.titleView != null) {
            titleView.setText(getTitle());
        }
    }

    /**
     * 设置菜单文本并绑定点击监听
     * 请注意区别 getMenuView
     */
    public void setMenuText(@AnyRes int resId, View.OnClickListener listener) {
        // menuView is cast to TextView, so the menuText id must name a TextView. showMenu(true)
        // shows the text and hides the right image. A null listener leaves the text with no click
        // handling.
        if (menuView != null) {
            ((TextView) menuView).setText(resId);
            showMenu(true);
            setThrottledClickListener(menuView, listener);
        }
    }

    /**
     * 没有绑定监听器的 setMenuText()
     */
    public void setMenuTextWithoutListener(@AnyRes int resId) {
        // Passes a null listener, which setThrottledClickListener ignores.
        setMenuText(resId, null);
    }

    public void setRightImage(@DrawableRes int resId, View.OnClickListener listener) {
        if (rightImageView != null) {
            // showMenu(false) hides the menu text and shows the right image.
            showMenu(false);
            rightImageView.setImageResource(resId);
            rightImageView.setOnClickListener(listener);
            setThrottledClickListener(rightImageView, listener);
        }
    }

    public void setHomeImage(@DrawableRes int resId, View.OnClickListener listener) {
        if (homeImageView != null) {
            homeImageView.setVisibility(View.VISIBLE);
            // Besides showing the home image, this also hides the menu text and shows the right
            // image.
            showMenu(false);
            homeImageView.setImageResource(resId);
            homeImageView.setOnClickListener(listener);
            setThrottledClickListener(homeImageView, listener);
        }
    }

    public void setHomeVisible(boolean ifVisible) {
        if (homeImageView != null) {
            homeImageView.setVisibility(ifVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the menu text and the right image mutually exclusive: true shows the text and hides
     * the image, and false does the reverse.
     */
    private void showMenu(boolean ifShossMenu) {
        if (menuView != null) {
            menuView.setVisibility(ifShossMenu ? View.VISIBLE : View.GONE);
        }
        if (rightImageView != null) {
            rightImageView.setVisibility(!ifShossMenu ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 查找指定的View，首先从views中获取，其次调用系统方法获取。
     */
    public <T extends View> T $(@IdRes int resId) {
        // The cast is unchecked, so a view of another type fails only where the caller assigns it.
        // If the id is not in views, this falls back to findViewById, which returns null when no
        // view has that id.
        T view = (T) views.get(resId);
        if (view == null) {
            view = super.findViewById(resId);
        }
        return view;
    }

    /**
     * 从指定的View中查找指定的View。
     */
    public <T extends View> T $(View container, @IdRes int resId) {
        // container must be non-null, and the search covers only its subtree.
        return container.findViewById(resId);
    }

    /**
     * 获取指定View的文本
     */
    public String getTextById(@IdRes int resId) {
        // Null when the view is missing or is not a TextView; otherwise the text, trimmed.
        String text = null;
        View view = $(resId);
        if (view != null) {
            if (view instanceof TextView) {
                text = ((TextView) view).getText().toString().trim();
            }
        }
        return text;
    }


    /**
     * 给指定View设置点击监听（使用this，并调用onClick（View））
     */
    public boolean bindClick(@IdRes int resId) {
        return bindViewClick($(resId));
    }


    /**
     * 给指定View设置点击监听（使用this，并调用onClick（View））
     */
    public boolean bindViewClick(View view) {
        // Returns false without binding when the view is null. The click is routed to this
        // activity's onClick, which does nothing unless a subclass overrides it.
        if (view != null) {
            setThrottledClickListener(view, v -> onClick(view));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 给指定View设置带有时间限制的点击监听
     *
     * @param view     被监听的 view
     * @param listener 监听事件
     */
    @SuppressLint("CheckResult")
    protected void setThrottledClickListener(@Nullable View view, @Nullable View.OnClickListener listener) {
        // Does nothing when either argument is null. The returned subscription is not kept, hence
        // the CheckResult suppression. Example: clicks at 0, 200 and 600 ms deliver the first and
        // the third, since throttleFirst drops anything within 500 ms of a delivered click.
        if (listener != null && view != null) {
            Observable.just(view)
                    .flatMap(v -> {
                        return RxViews.clicks(v).throttleFirst(WINDOW_DURATION, TimeUnit.MILLISECONDS);
                    })
                    .subscribe(o -> {
                        listener.onClick(view);
                    }, Throwable::printStackTrace);
        }
    }

    protected void setClickListenerById(@IdRes int id, @Nullable View.OnClickListener listener) {
        // Uses findViewById directly rather than $().
        setThrottledClickListener(findViewById(id), listener);
    }

    public Observable<Object> bindRxClick(@IdRes int id) {
        // When no view has the id, the filter drops it and the stream completes without items.
        // Otherwise $() is called again inside flatMap for the same id.
        return Observable.just(id)
                .filter(integer -> $(integer) != null)
                .flatMap(integer -> {
                    return RxViews.clicks($(integer)).throttleFirst(WINDOW_DURATION, TimeUnit.MILLISECONDS);
                });

    }

    public Observable<Object> bindRxClick(View view) {
        return Observable.just(view)
                .filter(v -> v != null)
                .flatMap(v -> {
                    return RxViews.clicks(v).throttleFirst(WINDOW_DURATION, TimeUnit.MILLISECONDS);
                });
    }

    /**
     * Returns the menu text view as a plain View, not the right image; setMenuText writes to this
     * same view.
     */
    public View getMenuView() {
        return menuView;
    }

    public View getRightImageView() {
        return rightImageView;
    }

    public View getHomeImageView() {
        return homeImageView;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and replaces the default close transition with the library's
        // exit animation; the enter argument 0 means the returning activity plays none.
        if (isTransitionEnabled()) {
            overridePendingTransition(0, R.anim.activity_close_exit);
        }
    }

    /**
     * @return 默认返回 true
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * 将View的paddingTop设为item_line_space，并关闭clipToPadding
     * @param view
     */
    public void setMainViewPaddingTop(View view) {
        // Only the top padding changes, to the item_line_space dimension in pixels; left, right
        // and bottom keep their current values.
        view.setPadding(view.getPaddingLeft(),
                getResources().getDimensionPixelOffset(R.dimen.item_line_space),
                view.getPaddingRight(), view.getPaddingBottom());
        // Turning off clipToPadding lets a ViewGroup's children draw into that top padding, for
        // example while a list scrolls.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
    }
}
