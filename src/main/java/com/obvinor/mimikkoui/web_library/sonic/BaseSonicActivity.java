package com.obvinor.mimikkoui.web_library.sonic;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity;

/**
 * A web screen whose page comes through Sonic's fast-loading session (written from its
 * subclass). Sonic is not served: the page at {@link #getLoadUrl()} is loaded directly, with no
 * session or cache in between.
 */
public abstract class BaseSonicActivity extends BaseWebViewActivity {

    /** The page the screen shows. */
    protected abstract String getLoadUrl();

    /** Whether the page lies under the toolbar. */
    protected boolean isActionBarOverlay() {
        return false;
    }

    @Override
    protected boolean isContentFullScreen() {
        return isActionBarOverlay();
    }

    @Override
    public void initViews() {
        super.initViews();
        String url = getLoadUrl();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** The page reaches under the status bar. */
    protected void initWindow() {
        StatusBarUtils.translucentStatusBar(this);
    }

    /** Status bar icons: light (0) or dark. */
    protected void setStatusBarStyle(int style) {
        StatusBarUtils.setStatusBarDarkMode(this, style != 0);
    }

    /** The picture behind the page. */
    protected void setBackgroundDrawable(Drawable drawable) {
        getWindow().setBackgroundDrawable(drawable);
    }

    /** The page's own background colour, e.g. transparent to show the picture behind it. */
    protected void setWindowBackground(int color) {
        setPageBackgroundColor(color);
    }
}
