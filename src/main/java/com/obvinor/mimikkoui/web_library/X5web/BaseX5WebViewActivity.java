/*
 * Hosts a page in the X5 engine's WebView on top of the abstract screen's loading, error and
 * back-navigation flow. initViews looks up the X5 view before the base class runs its bind and
 * configure hooks. Both hooks are overridden to ignore their platform argument and work on that
 * view instead. Engine callbacks pass through two inner clients into the base's progress, title,
 * URL-interception and error handlers. The shared loadFailed flag keeps the titles of failed pages
 * from being processed. Script calls, long-press image saving and teardown all act on the same
 * view.
 */
package com.obvinor.mimikkoui.web_library.X5web;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obvinor.mimikkoui.web_library.R;
import com.obvinor.mimikkoui.web_library.web.AbsWebViewActivity;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import def.AppBuildConfig;
import def.DebugLog;
import def.LogWrapper;

/**
 * 支持X5内核及播放模式
 */
@SuppressWarnings ({"CheckResult", "JavaDoc"})
public class BaseX5WebViewActivity extends AbsWebViewActivity {

	private static final String TAG = "BaseX5WebViewActivity";

	/**
	 * The X5 page view (id {@code x5_webview}); the platform {@code mWebView} of the base stays unset.
	 */
	protected WebView webView;

	@Override
	protected void onPreCreate() {
		// Window format and hardware acceleration are set before calling super.onPreCreate. A
		// failure to set the flag is only logged, so creation still continues.
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		try {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED//硬件加速
			);
		} catch (Exception e) {
			LogWrapper.e(TAG, "setFlags " + e.toString());
		}
		super.onPreCreate();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base_x5_webview;
	}

	@Override
	public void initViews() {
		// Must be assigned before super.initViews, because the base calls bindWebView and
		// configureWebView from there, and both overrides read this field rather than their
		// argument.
		webView = findViewById(R.id.x5_webview);
		super.initViews();
	}

	@Override
	protected void bindWebView(android.webkit.WebView wv) {
		// The platform WebView argument is ignored, and setup goes to the X5 view.
		setupWebView(webView);
	}

	@Override
	protected void configureWebView(android.webkit.WebView wv) {
		configureWebView(webView);
	}

	@Override
	protected android.view.View getWebContentView() {
		return webView;
	}

	protected void setupWebView(@NonNull WebView wv) {
		// Both clients forward into the base class handlers, so overriding interceptUrlLoading,
		// onProgressChanged or onReceivedTitle in a subclass also changes how X5 pages behave.
		wv.setWebViewClient(new ViewClient());
		wv.setWebChromeClient(new ChromeClient());
		if (AppBuildConfig.DEBUG) {
			WebView.setWebContentsDebuggingEnabled(true);
			LogWrapper.d(TAG, " useragent=" + wv.getSettings().getUserAgentString());
		}
		// The flag is read only here, during initViews, so disableLongClick takes effect only if
		// it is called before the views are initialised. The listener goes on the engine's inner
		// view, and only when that view exists.
		if (wv.getView() != null && longClickEnabled) {
			wv.getView().setOnLongClickListener(v -> onLongClick(v));
		}
		// createInstance must run before getInstance, which needs the instance to exist.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	private boolean onLongClick(View v) {
		return handleLongClick();
	}

	private boolean longClickEnabled = true;

	public void disableLongClick() {
		this.longClickEnabled = false;
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public void addDefaultJavascriptInterface(Object object) {
		// Registers the object under JS_INTERFACE_NAME, the global name page scripts use to reach
		// it.
		addJavascriptInterface(object, JS_INTERFACE_NAME);
	}

	public void setTransparentBackground() {
		if (webView != null) {
			webView.setBackgroundColor(
					ContextCompat.getColor(this, android.R.color.transparent));
		}
	}

	protected void configureWebView(@NonNull WebView wv) {
		WebSettings websettings = wv.getSettings();
		wv.requestFocusFromTouch();
		wv.setInitialScale(1);

		//支持js脚本
		websettings.setJavaScriptEnabled(true);

		websettings.setUseWideViewPort(true);

		websettings.setLoadWithOverviewMode(true);

		// 设置默认字体大小
		websettings.setDefaultFontSize(18);
		// 设置是否支持缩放
		websettings.setSupportZoom(false);
		// 设置显示缩放按钮
		websettings.setBuiltInZoomControls(false);
		websettings.setDisplayZoomControls(false);
		// 适应布局
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		websettings.supportMultipleWindows();
		// 设置缓存
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//设置可以访问文件
		websettings.setAllowFileAccess(true);
		//设置支持自定义焦点
		websettings.setNeedInitialFocus(true);
		// 设置默认支持在JS中开启新窗口
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置自动加载图片
		websettings.setLoadsImagesAutomatically(true);
		websettings.setDefaultTextEncodingName("utf-8");
		//html5.localStorage
		websettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			websettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		//X5播放器
		final IX5WebViewExtension x5WebViewExtension = wv.getX5WebViewExtension();
		// Video parameters are sent only when the engine exposes the X5 extension; otherwise these
		// steps are skipped.
		if (x5WebViewExtension != null) {
			//关闭滚动条渐隐
			x5WebViewExtension.setScrollBarFadingEnabled(false);
			Bundle data = new Bundle();
			//激活播放模式
			if (supportsLiteWindow()) {
				data.putBoolean("standardFullScreen", false);
				// 设置开启同层播放器（即H5视频播放时在当前页面中嵌入一个播放器）
				data.putBoolean("supportLiteWnd", true);
				data.putInt("DefaultVideoScreen", 1);
			} else {
				data.putBoolean("standardFullScreen", false);
				data.putBoolean("supportLiteWnd", false);
				data.putInt("DefaultVideoScreen", 2);
			}
			//调用播放器对象的invoke方法
			x5WebViewExtension.invokeMiscMethod("setVideoParams", data);
		}
	}

	public void setMediaPlaybackRequiresUserGesture(boolean require) {
		if (webView != null) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(require);
		}
	}

	@Override
	protected boolean canGoBack() {
		return webView != null && webView.canGoBack();
	}

	@CallSuper
	@Override
	protected void goBack() {
		if (webView != null) {
			webView.goBack();
		}
	}

	@Override
	public void onBackPressed() {
		// Super either steps back in page history or closes the screen. The list is then logged in
		// debug builds.
		super.onBackPressed();
		logBackForwardList();
	}

	public void evaluateJavascript(String script) {
		// Both paths post to the UI thread, so callers on other threads, such as JavaScript
		// interface methods, may use this. Only the KitKat path yields a result, which goes to
		// resultCallback; the older path loads the script as a URL and returns nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			runOnUiThread(() -> evaluateJavascriptOnUiThread(script));
		} else {
			//没有结果回调
			runOnUiThread(() -> loadUrlOnUiThread(script));
		}
	}

	private void evaluateJavascriptOnUiThread(String script) {
		webView.evaluateJavascript(script, value -> onJavascriptResult(value));
	}

	private void onJavascriptResult(String value) {
		// Results are dropped when no callback is set.
		if (resultCallback != null) {
			resultCallback.onResult(value);
		}
	}

	private void loadUrlOnUiThread(String script) {
		webView.loadUrl(script);
	}

	// Single receiver for evaluateJavascript results; setting a new one replaces the old one.
	private JsResultCallback resultCallback;

	public void setJsResultCallback(JsResultCallback callback) {
		this.resultCallback = callback;
	}

	public void setWebViewBackgroundColor(@ColorInt int color) {
		if (webView != null) {
			webView.setBackgroundColor(color);
		}
	}

	public void setWebViewBackground(Drawable d) {
		if (webView != null) {
			webView.setBackground(d);
		}
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			BaseX5WebViewActivity.this.onProgressChanged(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// After a main-frame error the title is only logged, so the error page's title never
			// reaches the base's title check.
			if (BaseX5WebViewActivity.this.loadFailed) {
				log("onReceivedTitle mLoadError title:" + title);
			} else {
				BaseX5WebViewActivity.this.onReceivedTitle(title);
			}
		}
	}

	private class ViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			DebugLog.d(TAG, "onPageStarted url = " + url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the engine from loading the URL. The base returns true only
			// when a non-http URL was handed to another app; otherwise it returns false and the
			// page loads.
			return BaseX5WebViewActivity.this.interceptUrlLoading(url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			// Newer engines call this overload, and passing the URL string on keeps a single
			// interception path.
			return shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			DebugLog.e(TAG, " onReceivedError :" + errorCode + ", description="
					+ ", failingUrl=" + failingUrl);
			// Only errors for the page's own URL count, so a failing sub-resource such as an image
			// leaves the page visible. A match sets loadFailed, which loadUrl clears again.
			if (TextUtils.equals(failingUrl, view.getUrl())) {
				BaseX5WebViewActivity.this.loadFailed = true;
				BaseX5WebViewActivity.this.showErrorView(errorCode);
			}
		}

		@TargetApi (Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
		}
	}


	private void logBackForwardList() {
		if (!AppBuildConfig.isDebug()) {
			return;
		}
		WebBackForwardList backForwardList = webView.copyBackForwardList();
		int index = backForwardList.getCurrentIndex();
		int size = backForwardList.getSize();
		// Logs only the entries up to the current one. With size 5 and current index 2, indexes 0,
		// 1 and 2 are printed and forward entries are skipped.
		for (int i = 0; ((i < size) && (i <= index)); i++) {
			String url = backForwardList.getItemAtIndex(i).getUrl();
			LogWrapper.d(TAG, " The URl at index : " + i + "  is " + url);
		}
	}

	@Override
	protected String getUrl() {
		return webView.getUrl();
	}


	@Override
	protected void loadUrl(String url) {
		// Super records the URL for refresh, clears loadFailed and swaps the error view back for
		// the page before the load starts.
		super.loadUrl(url);
		LogWrapper.d(TAG, " load url is " + url);
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The page is blanked and its history cleared, then the view is detached from its
			// parent before it is destroyed. Super has already cleared pending downloads.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		}
	}

	protected boolean handleLongClick() {
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		String src = hitTestResult.getExtra();
		LogWrapper.d(TAG, "showSaveImageTip url=${hitTestResult.extra}" + src);
		// An image hit counts only with a non-null source, while an image inside a link counts by
		// type alone. Returning true consumes the long press once the save dialog is shown.
		if ((src != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) ||
				hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			showDownloadPictureDialog(src);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void scrollToTop() {
		//做滚动到顶部的动画
		if (webView == null || webView.getView() == null) {
			return;
		}
		// The inner view is the one that scrolls and is animated. At offset 0 nothing happens;
		// otherwise it animates back to 0 over 200 ms.
		if (webView.getView().getScrollY() == 0) {
			return;
		}
		ObjectAnimator.ofInt(webView.getView(), "scrollY", webView.getScrollY(), 0)
				.setDuration(200).start();
	}

	/**
	 * 子类可重写此方法返回false，关闭视频小屏的同层播放模式
	 */
	protected boolean supportsLiteWindow() {
		// Read by configureWebView, and only when the X5 extension is present.
		return true;
	}


	// Implemented by callers of setJsResultCallback to receive each evaluateJavascript result as a
	// string.
	public interface JsResultCallback {
		void onResult(String value);
	}
}
