/*
 * Plays the same role as the platform variant but is built on the X5 SDK's WebView, whose real
 * Android view sits behind getView(). configureWindow makes the window translucent and
 * hardware-accelerated before the base window setup. bindWebView installs the clients, the
 * long-press handler on the inner view and cookie syncing, and configureWebView applies the
 * settings plus an X5 scrollbar option. Navigation and scroll-to-top go through the inherited
 * webView field cast to the X5 WebView. Page errors set hasLoadError, which turns later titles
 * into log lines, and onDestroy runs the base teardown before blanking, detaching and destroying
 * the view.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.ui_toolkit_library.R;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseX5WebViewActivity extends AbsWebViewActivity {

    private static final String TAG = "BaseX5WebViewActivity";

    @Override
    protected void bindWebView(View webView) {
        initWebView((WebView) webView);
    }

    @Override
    protected void configureWebView(View webView) {
        configureWebSettings((WebView) webView);
    }

    @Override
    protected void configureWindow() {
        //窗口使用半透明格式，并开启硬件加速
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // A failure here is only logged, so the window setup in super.configureWindow still
            // runs.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            Logger.e("setFlags", e);
        }
        // The base window setup runs after the format and flag are set.
        super.configureWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_x5_webview;
    }

    protected void initWebView(WebView wv) {
        wv.setWebViewClient(new BaseX5WebClient());
        wv.setWebChromeClient(new BaseX5ChromeClient());
        // getView() can be null; in that case long presses get no image handling.
        if (wv.getView() != null) {
            wv.getView().setOnLongClickListener((View view) -> {
                return onImageLongClick();
            });
        }
        // createInstance sets up the manager that getInstance returns, so it must come first; sync
        // then writes pending cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    protected void configureWebSettings(WebView WebView) {
        WebSettings settings = WebView.getSettings();
        //请求焦点
        WebView.requestFocusFromTouch();

        // As a percentage, 1 asks for a far zoomed-out start; the wide viewport and overview mode
        // then fit the page to its width.
        WebView.setInitialScale(1);
        //支持javascript
        settings.setJavaScriptEnabled(true);
        // 使用 viewport 宽度
        settings.setUseWideViewPort(true);
        //设置默认加载的可视范围是整个页面
        settings.setLoadWithOverviewMode(true);

        //设置默认字体大小为18
        settings.setDefaultFontSize(18);

        //是否放大、缩小
        settings.setSupportZoom(false);

        //不显示放大缩小控制条
        settings.setBuiltInZoomControls(false);

        settings.setDisplayZoomControls(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 查询是否支持多窗口
        settings.supportMultipleWindows();

        //使用默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccess(true);

        //需要初始焦点
        settings.setNeedInitialFocus(true);

        // Lets page scripts call window.open without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 设置解码方式
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed content call is limited to API 21 and up; compatibility mode lets an HTTPS
            // page load some HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The extension can be null, in which case the scrollbar setting is skipped; when present,
        // it stops the scrollbars from fading out.
        IX5WebViewExtension ext = WebView.getX5WebViewExtension();
        if (ext != null) {
            ext.setScrollBarFadingEnabled(false);
        }

    }

    @Override
    protected boolean canGoBack() {
        // Returns false rather than throwing when no view is bound yet.
        return webView != null && ((WebView) webView).canGoBack();
    }

    @Override
    protected void goBack() {
        if (webView != null) {
            ((WebView) webView).goBack();
        }
    }

    @Override
    protected String getCurrentUrl() {
        // Unlike canGoBack, this expects webView to be bound already.
        return ((WebView) webView).getUrl();
    }

    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        ((WebView) webView).loadUrl(url);
    }

    /**
     * Here the base teardown runs first; after it, the view loads an empty page, loses its
     * history, leaves its parent and is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //先停止加载页面，再移除页面
        if (webView != null) {
            ((WebView) webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((WebView) webView).clearHistory();
            if (((WebView) webView).getParent() != null) {
                ((ViewGroup) ((WebView) webView).getParent()).removeView(webView);
            }
            ((WebView) webView).destroy();
        }
    }

    /**
     * Saves the image when the hit test is IMAGE_TYPE with a non-null URL or
     * SRC_IMAGE_ANCHOR_TYPE, returning true to consume the press; a press on text or a plain link
     * returns false.
     */
    protected boolean onImageLongClick() {
        WebView.HitTestResult result = ((WebView) webView).getHitTestResult();
        String url = result.getExtra();
        boolean result1 = false;
        Logger.d("showSaveImageTip url=${hitTestResult.extra}" + url);
        // hitTestResult.extra:图片地址
        if ((url != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            saveImage(url);
            result1 = true;
        }

        return result1;

    }

    @Override
    protected void animateScrollToTop() {
        // Runs only when a view is bound and its inner view is scrolled. It animates the inner
        // view's scrollY to 0 over 200 ms, starting from the offset the X5 wrapper reports.
        if (webView != null && ((WebView) webView).getView() != null && ((WebView) webView).getView().getScrollY() != 0) {
            ObjectAnimator.ofInt(((WebView) webView).getView(), "scrollY", ((WebView) webView).getScrollY(), 0).setDuration(200).start();
        }
    }

    private class BaseX5WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A true result from shouldOverrideUrl stops the X5 view from loading the URL itself.
            return shouldOverrideUrl(url);
        }

        @Override
        public void onReceivedError(WebView webView, int errcode, String description, String failingUrl) {
            logMessage(TAG + " onReceivedError :" + errcode + ", description=, failingUrl=" + failingUrl, null);
            // assume page error
            if (TextUtils.equals(failingUrl, webView.getUrl())) {
                BaseX5WebViewActivity.this.hasLoadError = true;
                onLoadError(errcode);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private class BaseX5ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Forwards load progress, 0 to 100, to the base activity.
            BaseX5WebViewActivity.this.updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // After a page failure the title belongs to the failed load, so it is logged instead
            // of shown.
            if (BaseX5WebViewActivity.this.hasLoadError) {
                BaseX5WebViewActivity.this.logError("onReceivedTitle mLoadError title:" + title);
            } else {
                BaseX5WebViewActivity.this.setPageTitle(title);
            }
        }
    }

}
