/*
 * Shows web pages in an activity built on AbsWebViewActivity by filling in its hooks: window setup
 * before creation, the layout, client binding, WebView settings, back navigation, URL loading and
 * scroll-to-top. Two inner clients send WebView events back to the activity. The chrome client
 * forwards progress and titles, and drops titles once a load has failed. The view client passes
 * navigation to interceptUrlLoading and shows the error view when the current page fails. Public
 * helpers attach JavaScript interfaces, run scripts whose results go to a ResultCallback, and
 * change the page background, and on destroy the WebView is blanked, detached and destroyed.
 */
package com.obvinor.mimikkoui.web_library.web;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvinor.mimikkoui.web_library.R;

import def.DebugLog;
import def.AppBuildConfig;
import def.LogWrapper;

public class BaseWebViewActivity extends AbsWebViewActivity {
    private static final String TAG = "BaseX5WebViewActivity";
    private boolean loadingEnabled = true;

    @Override
    protected void onPreCreate() {
        // A translucent pixel format lets the window behind show through wherever the page
        // background is made transparent, for example by setTransparentBackground.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // A failure to request hardware acceleration is only logged, so the base class's
        // onPreCreate still runs.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            LogWrapper.e(TAG, "setFlags " + e.toString());
        }
        super.onPreCreate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void bindWebView(WebView webView) {
        webView.setWebViewClient(new WebClientHandler());
        webView.setWebChromeClient(new WebChromeHandler());
        // Remote debugging is a static, process-wide switch, so it is turned on only in debug
        // builds, and the user agent is logged at the same time.
        if (AppBuildConfig.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
            LogWrapper.d(TAG, " useragent=" + webView.getSettings().getUserAgentString());
        }
        // CookieSyncManager.getInstance throws unless createInstance has been called first, so
        // these two calls must stay in this order.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    public void disableLoading() {
        this.loadingEnabled = false;
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    /**
     * Exposes obj to page scripts as the global object named android.
     */
    public void addAndroidInterface(Object obj) {
        addJsInterface(obj, "android");
    }

    public void setTransparentBackground() {
        if (mWebView != null) {
            mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        // An initial scale of 1 percent, together with the wide viewport and overview mode, opens
        // pages zoomed out to fit the screen width; zoom is then disabled and its controls hidden.
        webView.setInitialScale(1);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(18);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from Lollipop (API 21), and compatibility mode lets some
        // insecure subresources load on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * This has no effect if the WebView has not been created yet.
     */
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (mWebView != null) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(require);
        }
    }

    @Override
    protected boolean canGoBack() {
        // Reports false when there is no WebView, so goBack is not reached through the base
        // class's back handling.
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    protected void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the history after the base class has handled the back press; this happens only in
        // debug builds.
        logBackForwardList();
    }


    /**
     * 执行JS 回调
     */
    public void evaluateScript(String result) {
        // evaluateJavascript exists from KitKat (API 19) on. Older versions pass the same string
        // to loadUrl, which runs script only when it is a javascript: URL and never passes a
        // result to the ResultCallback. Both paths are posted to the UI thread because WebView
        // calls must be made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            runOnUiThread(() -> evaluateJs(result));
        } else {
            runOnUiThread(() -> loadUrlDirect(result));
        }
    }

    private void evaluateJs(String result) {
        // The WebView hands the script's value, encoded as JSON, to dispatchResult on the UI
        // thread.
        mWebView.evaluateJavascript(result,
                BaseWebViewActivity.this::dispatchResult);
    }

    /**
     * The result is dropped when no callback is set.
     */
    private void dispatchResult(String result) {
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }


    private void loadUrlDirect(String result) {
        mWebView.loadUrl(result);
    }

    /**
     * Holds a single callback that each setResultCallback call replaces; it may be null.
     */
    private ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setPageBackgroundColor(@ColorInt int color) {
        if (mWebView != null) {
            mWebView.setBackgroundColor(color);
        }
    }

    public void setPageBackground(Drawable drawable) {
        if (mWebView != null) {
            mWebView.setBackground(drawable);
        }
    }

    /**
     * 打印webview的历史。
     */
    private void logBackForwardList() {
        if (AppBuildConfig.isDebug()) {
            WebBackForwardList list = mWebView.copyBackForwardList();
            int currentIndex = list.getCurrentIndex();
            // Only entries up to the current index are logged; for example, with a size of 5 and a
            // current index of 2, indices 0, 1 and 2 are printed and the forward entries are
            // skipped.
            for (int index = 0; index < list.getSize() && index <= currentIndex; index++) {
                LogWrapper.d(TAG, " The URl at index : " + index + "  is " + list.getItemAtIndex(index).getUrl());
            }
        }
    }

    @Override
    protected String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    protected void loadUrl(String url) {
        // The base class's loadUrl runs before the WebView loads the URL.
        super.loadUrl(url);
        LogWrapper.d(TAG, " load url is " + url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Loading an empty document and clearing history drops the page content first. The WebView
        // must then be removed from its parent before destroy() is called.
        super.onDestroy();
        if (mWebView != null) {
//			下面代码清除webview内容
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }


    /**
     * Reads what was last hit on the page, offers to save the image through
     * showDownloadPictureDialog and returns true when that dialog was shown; otherwise it returns
     * false.
     */
    protected boolean handleImageHitTest() {
        WebView.HitTestResult result = mWebView.getHitTestResult();
        String url = result.getExtra();
        LogWrapper.d(TAG, "showSaveImageTip url=${hitTestResult.extra}" + url);
        if (url != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            showDownloadPictureDialog(url);
            return true;
        }
        return false;
    }

    @Override
    protected void scrollToTop() {
        // Animates scrollY from its current value to 0 over 200 ms, and does nothing when there is
        // no WebView or the page is already at the top.
        if (mWebView != null && mWebView.getScrollY() != 0) {
            ObjectAnimator.ofInt(mWebView, "scrollY", mWebView.getScrollY(), 0).setDuration(200).start();
        }
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BaseWebViewActivity.this.onProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // loadFailed is set by WebClientHandler.onReceivedError, so titles that arrive after
            // the current page has failed are only logged and not passed on.
            if (loadFailed) {
                log("onReceivedTitle mLoadError title:" + title);
                return;
            }
            BaseWebViewActivity.this.onReceivedTitle(title);
        }
    }

    private class WebClientHandler extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.d(TAG, "onPageStarted url = " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself.
            return interceptUrlLoading(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The Lollipop overload delegates to the string overload, so both API levels go
            // through interceptUrlLoading.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.e(TAG, " onReceivedError :" + errorCode + ", description=, failingUrl=" + failingUrl);
            // Only a failure whose URL matches the WebView's current URL marks the load as failed
            // and shows the error view; any other failure is only logged.
            if (TextUtils.equals(failingUrl, view.getUrl())) {
                loadFailed = true;
                showErrorView(errorCode);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The default WebViewClient implementation passes main-frame errors on to the older
            // four-argument overload, so the error view logic above also runs on Marshmallow and
            // later.
            super.onReceivedError(view, request, error);
        }
    }


    /**
     * Receives script values from evaluateScript, but only on KitKat and later.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

}
