/*
 * Shows pages in a platform WebView within the AbsWebViewActivity flow. bindWebView installs the
 * clients and the long-press handler, configureWebView applies the settings, and each call casts
 * the inherited webView field to WebView. Navigation calls forward to that view, while the two
 * inner clients report back through updateProgress, setPageTitle, shouldOverrideUrl and
 * onLoadError. A main-page error sets hasLoadError, after which received titles are only logged.
 * onDestroy blanks, detaches and destroys the view before the base teardown runs.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.ui_toolkit_library.R;

public class BaseWebViewActivity extends AbsWebViewActivity {

    private static final String TAG = "BaseWebViewActivity";

    @Override
    protected void bindWebView(View webView) {
        // The view from the layout must be an android.webkit.WebView; any other type fails this
        // cast.
        initWebView((WebView) webView);
    }

    @Override
    protected void configureWebView(View webView) {
        configureWebSettings((WebView) webView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    protected void initWebView(WebView webView) {
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseWebViewChromeClient());
        // Returning true consumes the long press, so the WebView's own long-press handling runs
        // only when onImageLongClick finds no image.
        webView.setOnLongClickListener((View view) -> {
            return onImageLongClick();
        });
    }

    protected void configureWebSettings(WebView webView) {
        // 设置硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings settings = webView.getSettings();

        //请求焦点
        webView.requestFocusFromTouch();

        // The argument is a percentage, so 1 asks for the page zoomed far out; the wide viewport
        // and overview mode below then show it at its full width.
        webView.setInitialScale(1);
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
        // setMixedContentMode exists from API 21 on; compatibility mode lets an HTTPS page load
        // some HTTP subresources as the WebView sees fit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * The empty page stops the current load, and the view leaves its parent before destroy, so it
     * is no longer in the hierarchy when destroyed; all of this happens before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        //先停止加载页面，再移除页面
        if (webView != null) {
            ((WebView) webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((WebView) webView).clearHistory();
            if (((WebView) webView).getParent() != null) {
                ((ViewGroup) ((WebView) webView).getParent()).removeView(webView);
            }
            ((WebView) webView).destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        ((WebView) webView).loadUrl(url);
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

    /**
     * Reads the hit test of the last touch: an image with a non-null URL (IMAGE_TYPE) or an image
     * inside a link (SRC_IMAGE_ANCHOR_TYPE) goes to saveImage, and the method returns true.
     * Anything else returns false. For example, a long press on text gives another type, so the
     * press falls through to the WebView.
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

    private class BaseWebViewClient extends WebViewClient {

        /**
         * A true result from shouldOverrideUrl stops the WebView from loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError :" + errorCode + ", description=, failingUrl=" + failingUrl);
            // assume page error
            if (TextUtils.equals(failingUrl, view.getUrl())) {
                BaseWebViewActivity.this.hasLoadError = true;
                onLoadError(errorCode);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private class BaseWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            BaseWebViewActivity.this.updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // After a page failure the title belongs to the failed load, so it is logged instead
            // of shown.
            if (BaseWebViewActivity.this.hasLoadError) {
                BaseWebViewActivity.this.logError("onReceivedTitle mLoadError title:" + title);
            } else {
                BaseWebViewActivity.this.setPageTitle(title);
            }
        }
    }

}
