/*
 * Base for skinnable screens. onCreate runs window hooks before the framework creation, then
 * builds the content, overlays a toolbar, runs the setup hooks and applies the skin last.
 * setContentView inflates the layout into the window's content frame and, when hasToolbar is true,
 * adds a toolbar on top and pads the content by the toolbar's measured height. applySkin chooses
 * between default colors and the user's skin bitmap, taken from SkinManager's cache or loaded
 * asynchronously, and hands the skin colors to applySkinColors for subclasses.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obvinor.common.skin.SkinLoadCallback;
import com.obvinor.common.utils.ImmersiveUtils;
import com.obvinor.common.mvp.BaseView;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.CustomSearchToolbar;
import com.obvinor.mimikkoui.ui_toolkit_library.view.CustomToolbar;

import def.ToastUtils;

import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的 Activity 基类
 */
public abstract class BaseSkinActivity extends BaseActivity implements BaseView, SkinCompatSupportable {

    /**
     * The inflated toolbar layout, null when hasToolbar is false; it receives the default or skin
     * background.
     */
    protected View toolbarView;
    /**
     * The inflated screen layout, set as the activity's content.
     */
    protected View contentView;

    protected CustomToolbar toolbar;

    /** The search bar of a search screen's toolbar layout (id {@code search_toolbar}), else null. */
    protected CustomSearchToolbar searchToolbar;

    /**
     * The window's android.R.id.content frame; it stays null until setContentView runs, and
     * applySkin does nothing while it is null.
     */
    protected ViewGroup contentContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // injectViews and onPreCreate run before super.onCreate, so any window changes they make
        // come before the framework creates the activity.
        injectViews();
        onPreCreate();

        super.onCreate(savedInstanceState);

        //顺序上，先初始化视图，再加载皮肤
        setContentView(getLayoutId());
        // initViews comes from BaseActivity; initView, initData and initListeners follow in that
        // order, and initListeners ends by calling updateRepeatVisibility and setListeners.
        initViews();
        initView(savedInstanceState);
        initData();
        initListeners();

        // Runs last because applySkin needs contentContainer and toolbarView in place.
        applySkin();
    }

    /**
     * 加载内容布局，并在需要时叠加标题栏
     */
    @Override
    public void setContentView(int layoutResID) {
        contentContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflating against the container with attachToRoot false gives the layout the container's
        // layout params without adding it; super.setContentView then installs it.
        contentView = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);

        super.setContentView(contentView);

        if (hasToolbar()) {
            toolbarView = LayoutInflater.from(this).inflate(getToolbarLayoutId(), contentContainer, false);
            // initToolbar sets the status-bar padding before the measuring below, so the measured
            // height includes it.
            initToolbar(toolbarView);

            // measure(0, 0) is an UNSPECIFIED measure that gives each view its natural size.
            // Example: 72 px of status bar plus a 168 px bar makes a 240 px toolbar, and a content
            // top padding of 0 becomes 240 unless isContentFullScreen returns true.
            contentView.measure(0, 0);
            toolbarView.measure(0, 0);

            if (!isContentFullScreen()) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + toolbarView.getMeasuredHeight(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
            // The toolbar is added after the content, so it is drawn over the content's top edge.
            contentContainer.addView(toolbarView);
        }
    }

    private void initToolbar(View toolbarView) {
        if (toolbarView != null) {
            toolbar = (CustomToolbar) toolbarView.findViewById(R.id.toolbar);
            // Null when the toolbar layout has no search_toolbar.
            searchToolbar = toolbarView.findViewById(R.id.search_toolbar);
            toolbarView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // toolbar is null when the layout lacks R.id.toolbar; the title, back and menu fields are
        // then not set here.
        if (toolbar != null) {
            if (hasToolbar()) {
                titleTextView = toolbar.getTitleTextView();
                backImageView = toolbar.getBackImageView();
                menuView = toolbar.getMenuView();
                menuImageView = toolbar.getMenuImageView();

                if (titleTextView != null) {
                    titleTextView.setText(getTitle());
                }
                // Each click on the back icon goes to onBackPressed.
                clicks(backImageView).subscribe(o -> onBackPressed());
                initToolbarRightIcon();
            }
        }
    }

    @Override
    public void applySkin() {
        if (contentContainer != null) {
            // The default look applies when this screen turned skins off with enableSkin(false) or
            // no custom skin is set.
            if(!skinEnabled || !SkinManager.getInstance().isCustomSkin()){
                //恢复
                applyDefaultBackground();
            }else{
                final Bitmap bitmap = SkinManager.getInstance().getSkinBitmap();
                if(bitmap == null){
                    // With no cached bitmap, the skin loads asynchronously; on failure the user
                    // gets a toast, the default look returns and SkinManager resets the skin.
                    SkinManager.getInstance().loadSkinBitmap(this, new SkinLoadCallback(){
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            applySkinBackground(bitmap,SkinManager.getInstance().getSkinThemeColor());
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.show(getContext(),getContext().getResources().getString(R.string.skin_apply_error));
                            applyDefaultBackground();
                            SkinManager.getInstance().resetSkin(getContext());
                        }
                    });
                }else{
                    applySkinBackground(bitmap,SkinManager.getInstance().getSkinThemeColor());
                }
            }
        }
    }

    private void applySkinBackground(Bitmap bitmap,int skinThemeColor){
        contentContainer.setBackground(new BitmapDrawable(getResources(), bitmap));
        if (toolbarView != null) {
            toolbarView.setBackgroundResource(R.color.contentBackgroundCustom);

        }
        // The third argument is a color resource id, while the fourth is a color value already
        // resolved from resources.
        applySkinColors(skinThemeColor,SkinManager.getInstance().getAccentColor(), R.color.contentBackgroundCustom, getResources().getColor(R.color.textColorWhite));
    }

    protected abstract int getLayoutId();

    /**
     * The layout of the toolbar; it holds a {@link CustomToolbar} with the id {@code toolbar}.
     */
    protected int getToolbarLayoutId() {
        return R.layout.common_toolbar;
    }

    /**
     * The screen's own icon at the right of the toolbar, once the toolbar is in place.
     */
    protected void initToolbarRightIcon() {
    }

    /**
     * Shows the icon at the right of the toolbar; a click on it runs the listener.
     */
    protected void setRightIcon(int resId, View.OnClickListener listener) {
        // menuImageView comes from the toolbar; when it is null the call does nothing.
        if (menuImageView != null) {
            menuImageView.setVisibility(View.VISIBLE);
            menuImageView.setImageResource(resId);
            setThrottledClickListener(menuImageView, listener);
        }
    }

    protected void injectViews() {
        ImmersiveUtils.setImmersive(this);
    }

    protected boolean isContentFullScreen() {
        return false;
    }

    /**
     * Returning false skips the toolbar, so toolbarView, toolbar and searchToolbar stay null.
     */
    protected boolean hasToolbar() {
        return true;
    }

    protected void onPreCreate() {

    }

    /**
     * The screen's own setup, once its content view is in place.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Shows or hides the toolbar's back button.
     */
    protected void setBackEnabled(boolean enabled) {
        if (backImageView != null) {
            backImageView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (contentContainer != null) {
            // Drops the skin bitmap drawable from the container as the screen goes away.
            contentContainer.setBackground(null);
        }
        super.onDestroy();
    }

    public boolean isSkinEnabled() {
        return skinEnabled;
    }

    // The v2 wallpaper screens.
    private boolean skinEnabled = true;

    /** Whether the screen covers the status bar too. */
    protected boolean isFullScreen() {
        return false;
    }

    /** Hides the status bar for a full-screen screen. */
    protected void initFullScreen() {
        if (isFullScreen()) {
            // FLAG_FULLSCREEN hides the status bar for this window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Whether the screen takes the user's skin. */
    protected void enableSkin(boolean enabled) {
        skinEnabled = enabled;
    }

    /**
     * One more icon at the right of the toolbar, before the ones already there; a click on it runs
     * the listener.
     */
    protected void addActionBarAction(int resId, View.OnClickListener listener) {
        // Without a toolbar there is nowhere to add the icon.
        if (toolbar == null) {
            return;
        }
        ImageView action = new ImageView(this);
        action.setImageResource(resId);
        // END gravity puts the icon at the trailing edge of the bar, vertically centered.
        action.setLayoutParams(new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
        toolbar.addView(action);
        setThrottledClickListener(action, listener);
    }


    private void applyDefaultBackground(){
        if (contentContainer != null) {
            contentContainer.setBackgroundResource(R.color.activityBackgroundGray);
        }

        if (toolbarView != null) {
            toolbarView.setBackgroundResource(R.color.colorPrimary);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    protected void applySkinColors(int skinThemeColor,int accentColor, int contentBackgroundCustom, int textColor) {
    }

    // The v2 schedule edit screen's steps.
    /** The menu of the screen's options; 0 for none. */
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 0 means no menu; any other id is inflated before the framework's own menu handling.
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Shows the screen's sections that depend on its data, once its views are set up. */
    public void updateRepeatVisibility() {
    }

    /** Binds the screen's own listeners. */
    public void setListeners() {
    }

    @Override
    protected void initListeners() {
        // The base listeners come first, then the data-dependent visibility, then setListeners, so
        // setListeners sees views already shown or hidden.
        super.initListeners();
        updateRepeatVisibility();
        setListeners();
    }
}
