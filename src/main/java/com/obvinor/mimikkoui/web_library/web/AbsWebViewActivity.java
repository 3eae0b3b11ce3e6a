/*
 * Provides the shared shell for screens that show a web page: a page view, a progress bar, a
 * lazily built error panel, and a toolbar where a double tap scrolls the page to the top.
 * Subclasses supply the engine through the bindWebView, configureWebView, canGoBack and goBack
 * hooks, and may replace getWebContentView; initViews calls bindWebView and then configureWebView.
 * Engine callbacks feed interceptUrlLoading, onProgressChanged and onReceivedTitle, which switch
 * between page and error panel, while loadUrl resets that state. Non-http links open in other
 * apps. Images can be saved to storage after a permission check, with the download run in the
 * background and disposed on destroy.
 */
package com.obvinor.mimikkoui.web_library.web;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvinor.common.rx.RxViews;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.mimikkoui.web_library.R;
import android.webkit.WebView;

import def.CommonDialog;
import def.LogWrapper;
import def.PermissionHelper;
import com.obvinor.common.utils.StatusBarUtils;
import def.StorageUtils;
import def.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * WebView基类，封装WebView和展示错误页面的功能
 */
@SuppressWarnings ("JavaDoc")
public abstract class AbsWebViewActivity extends BaseSkinActivity {

	// Name under which page scripts reach an object added as the default JavaScript interface.
	protected static final String JS_INTERFACE_NAME = "android";

	// Null until the first showErrorView, which fills it once and reuses it afterwards.
	protected ViewGroup errorContainer;

	protected ViewGroup webContainer;

	protected ProgressBar progressBar;

	protected WebView mWebView;

	// Set when loading the main page fails and cleared by loadUrl. Subclasses read it to ignore
	// the titles of failed pages.
	protected boolean loadFailed;

	// Last URL passed to loadUrl; refresh and the error retry button reload it.
	protected String mUrl;

	// Kept so that a download can resume in onRequestPermissionsResult once storage access is
	// granted.
	protected String pictureUrl;

	private static final String TAG = "BaseWebViewActivity";

	/*debug开关*/
	public static final boolean DEBUG_ENABLED = true;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.initStatusBar(this);
		// When a toolbar exists and shouldApplyTopMargin returns false (the default), the
		// container's top margin is set to the combined height of the status bar and the action
		// bar.
		if (toolbar != null) {
			if (!shouldApplyTopMargin()) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webContainer.getLayoutParams();
				lp.topMargin = StatusBarUtils.getStatusBarHeight(this) + StatusBarUtils.getActionBarHeight(this);
			}
		}
	}

	protected String getUrl() {
		return mUrl;
	}

	protected void refresh() {
		loadUrl(mUrl);
	}

	protected void setToolbarColor(@ColorInt int color) {
		if (toolbar != null) {
			toolbar.setBackgroundColor(color);
		}
	}

	@SuppressLint ("WrongViewCast")
	@CallSuper
	public void initViews() {
		// Views are found before bindWebView and configureWebView run, so the hooks can already
		// use progressBar. mWebView is null in a layout without the webView id.
		webContainer = findViewById(R.id.web_container);
		setupDoubleClickToolbar();
		progressBar = findViewById(R.id.progressbar);
		// Progress is reported on a 0 to 100 scale, the range WebView progress callbacks use.
		progressBar.setMax(100);
		mWebView = findViewById(R.id.webView);
		bindWebView(mWebView);
		configureWebView(mWebView);
	}

	@SuppressLint ("CheckResult")
	private void setupDoubleClickToolbar() {
		// 在点击停顿后把期间的点击收集起来，两次及以上视为双击
		Observable<Object> clicks = RxViews.clicks(toolbar).cast(Object.class).share();
		// share lets debounce and buffer use one subscription to the clicks. debounce emits once
		// 300 ms pass with no click, and that emission closes the buffer. Taps at 0 ms and 200 ms
		// give a list of two at about 500 ms, so the page scrolls; a single tap gives a list of
		// one and nothing happens.
		clicks.buffer(clicks.debounce(300, TimeUnit.MILLISECONDS))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(x -> onDoubleClick(x),
						e -> logDoubleClickError(e));
	}

	private void onDoubleClick(List<Object> x) throws Exception {
		if (x.size() >= 2) {
			scrollToTop();
		}
	}

	private static void logDoubleClickError(Throwable e) throws Exception {
		LogWrapper.e("BaseWebViewActivity doubleClickToolbar", e.toString());
	}

	@Override
	protected void hideActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
	}

	protected void showActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().show();
		}
	}

	protected void scrollToTop() {
		//做滚动到顶部的动画
		if (mWebView == null) {
			return;
		}
		// At offset 0 no animation is started; otherwise scrollY is animated to 0 over 200 ms.
		if (mWebView.getScrollY() == 0) {
			return;
		}
		ObjectAnimator.ofInt(mWebView, "scrollY", mWebView.getScrollY(), 0)
				.setDuration(200).start();

	}
	
	/*webView配置------------------------------*/

	protected abstract void bindWebView(WebView wv);

	protected abstract void configureWebView(WebView wv);

	protected abstract boolean canGoBack();

	/**
	 * The view that shows the page: the WebView, or the page view of a screen on another web engine.
	 */
	protected View getWebContentView() {
		// loadUrl and showErrorView use this to show or hide the page, so overriding it keeps
		// those switches working with another engine's view.
		return mWebView;
	}

	protected abstract void goBack();
	
	/*webView生命周期------------------------------*/

	@CallSuper
	@Override
	protected void onDestroy() {
		// Pending picture downloads are cleared before the activity is torn down, so their
		// callbacks no longer run against it.
		if (compositeDisposable != null) {
			compositeDisposable.clear();
		}
		super.onDestroy();
	}

	@CallSuper
	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void loadUrl(String url) {
		this.mUrl = url;
		// Only resets the view state; subclass overrides call this first and then start the actual
		// load.
		this.loadFailed = false;
		getWebContentView().setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		if (errorContainer != null) {
			errorContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back through page history while the engine allows it, and leaves the screen only
		// when there is nothing to go back to.
		if (canGoBack()) {
			goBack();
		} else {
			super.onBackPressed();
		}
	}


	/*错误页面------------------------------*/

	@LayoutRes
	protected int getErrorLayoutId() {
		return R.layout.include_loading_failed;
	}

	protected void showErrorView(int errorCode) {
		int layoutId = getErrorLayoutId();
		// A subclass returning 0 from getErrorLayoutId turns the error panel off entirely.
		if (layoutId == 0) {
			return;
		}
		if (errorContainer == null) {
			errorContainer = findViewById(R.id.error_load_container);
			// The panel is inflated and its retry button wired only on the first error; later
			// calls just toggle visibility.
			View errorController = getLayoutInflater().inflate(layoutId, null);
			errorController.findViewById(R.id.error_btn)
					.setOnClickListener(v -> onErrorRetryClick(v));
			errorContainer.addView(errorController);
		}
		errorContainer.setVisibility(View.VISIBLE);
		getWebContentView().setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (toolbar != null) {
			// Same margin rule as onCreate, and the toolbar is also set to the primary color.
			if (!shouldApplyTopMargin()) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webContainer.getLayoutParams();
				lp.topMargin = StatusBarUtils.getStatusBarHeight(this) + StatusBarUtils.getActionBarHeight(this);
				setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			}
		}
	}

	private void onErrorRetryClick(View v) {
		// Retry reloads mUrl, and loadUrl hides the error panel again.
		refresh();
	}

	/* 回调------------------------------*/

	protected boolean interceptUrlLoading(String url) {
		LogWrapper.d(TAG, "interceptUrlLoading url=" + url);
		if (!url.startsWith("http") && !url.startsWith("https")) {
			return openExternalUrl(this, url);
		}
		return false;
	}

	protected void onProgressChanged(int newProgress) {
		if (progressBar == null) {
			return;
		}
		progressBar.setProgress(newProgress);
		// The bar hides at exactly 100, and a later loadUrl shows it again.
		if (newProgress == 100) {
			log("loading url complete  ==> title:");
			progressBar.setVisibility(View.GONE);
		}
	}

	protected void onReceivedTitle(String title) {
		if ((getUrl() != null && getUrl().contains(title)) || TextUtils.isEmpty(title)) {
			logError("receivedTitle url=" + getUrl() + ", title=" + title, null);
			showErrorView(-100);
		} else {
			onTitleChanged(title);
		}
	}

	// Hook for subclasses; it does nothing here.
	protected void onTitleChanged(String title) {

	}

	/* Action按钮------------------------------*/

	public void setActionClickListener(int resId, View.OnClickListener listener) {
		// Throws unless a subclass overrides it.
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings ("UnusedReturnValue")
	public boolean openExternalUrl(Context context,
								   final String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			completeIntentUrl(intent, url);
			// NEW_TASK lets the start work from any Context, not only an activity. Any failure,
			// such as no app handling the URL, is logged and reported as false.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception ex) {
			logError("BaseWebViewActivity open url error:" + url, null);
			return false;
		}

	}

	/**
	 * 设置Intent的数据，intent:// 链接会按其中的package和scheme转换
	 */
	private void completeIntentUrl(@NonNull Intent intent, final String url) {
		if (url.startsWith("intent://")) {
			log("BaseWebViewActivity compeletIntentWithUrl ");
			String[] split = url.split(";");
			String scheme = null;
			String targetUrl = null;
			for (String part : split) {
				if (part.startsWith("intent://")) {
					targetUrl = part;
				} else if (part.startsWith("package=")) {
					intent.setPackage(part.split("=")[1]);
				} else if (part.startsWith("scheme=")) {
					scheme = part.split("=")[1];
				}
			}

			if (scheme != null && targetUrl != null) {
				targetUrl = targetUrl.replaceFirst("intent", scheme);
			}
			log(" compeletIntentWithUrl:" + targetUrl);
			// The intent is limited to browsable targets and carries no explicit component or
			// selector.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			intent.setData(Uri.parse(targetUrl));
		} else {
			intent.setData(Uri.parse(url));
		}
	}

	protected void log(@NonNull String msg) {
		LogWrapper.d(TAG, msg);
	}

	protected void logError(@NonNull String msg, @Nullable Exception e) {
		LogWrapper.e(TAG, msg + e);
	}
	
	/*公共功能------------------------------*/


	protected void showDownloadPictureDialog(@NonNull String url) {
		new CommonDialog.Builder(this)
				.setTitle(R.string.download_picture_tip_title)
				.setMessage(R.string.download_picture_tip)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> onSaveImageConfirmed(url, dialog, which))
				.setNegativeButton(R.string.cancel, null)
				.create()
				.show();
	}

	private void onSaveImageConfirmed(@NonNull String url, DialogInterface dialog, int which) {
		downloadPicture(url);
	}

	// The URL is stored first so that a permission grant can resume the download. When
	// requestIfNeeded returns false a warning is shown, and the download waits for
	// onRequestPermissionsResult with request code 2001.
	public final void downloadPicture(@NonNull String pictureUrl) {
		this.pictureUrl = pictureUrl;
		if (!PermissionHelper.requestIfNeeded(this, 2001,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ToastUtils.showWarning(this, this.getString(R.string.no_sd_write));
		} else {
			startPictureDownload(pictureUrl);
		}

	}

	private void startPictureDownload(String pictureUrl) {
		Dialog progressDialog = new CommonDialog.Builder(this)
				.setProgressStyle()
				.setCancelable(false)
				.create();

		// The dialog is shown on the main thread, loading and saving run on the io scheduler, and
		// results come back on the main thread. On success onPictureSaved runs and completion
		// dismisses the dialog. On error, doOnError dismisses it before the failure toast.
		Disposable subscribe = Observable.just(pictureUrl)
				.filter(p -> isNonNullUrl(p))
				.doOnNext(p -> showProgressDialog(progressDialog, p))
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.io())
				.map(p -> loadBitmap(p))
				.map(b -> saveBitmap(b))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(e -> dismissDialog(progressDialog))
				.subscribe(p -> onPictureSaved(p),
						e -> onPictureDownloadError(pictureUrl, e),
						() -> dismissDialog(progressDialog));
		// Created on the first download; onDestroy clears it.
		if (this.compositeDisposable == null) {
			this.compositeDisposable = new CompositeDisposable();
		}
		this.compositeDisposable.add(subscribe);
	}

	private static boolean isNonNullUrl(String url) throws Exception {
		return url != null;
	}

	@SuppressWarnings ("WeakerAccess")
	protected CompositeDisposable compositeDisposable;

	private static void showProgressDialog(Dialog progressDialog, String url) throws Exception {
		progressDialog.show();
	}

	private Bitmap loadBitmap(String url) throws Exception {
		return ImageLoader.getInstance().loadBitmap(this, url);
	}

	private static String saveBitmap(Bitmap bitmap) throws Exception {
		// Saves into the obvinor/download directory under the external storage root; the resulting
		// path goes to onPictureSaved.
		return StorageUtils.saveBitmap(bitmap, StorageUtils.getDirectory(StorageUtils.getExternalStorageRoot(), "obvinor/download"), null);
	}

	private void onPictureSaved(String path) throws Exception {
		// A null path from saveBitmap is reported as a failure instead of a saved file.
		if (path != null) {
			StorageUtils.scanFile(this, path);
			ToastUtils.show(this, this.getString(R.string.download_picture_tip_success, path));
		} else {
			ToastUtils.show(this, this.getString(R.string.download_picture_tip_failure));
		}
	}

	private void onPictureDownloadError(String pictureUrl, Throwable e) throws Exception {
		LogWrapper.e(TAG, "downloadPicture failure pickUrl=" + pictureUrl + ", " + e.getMessage());
		ToastUtils.show(this, this.getString(R.string.download_picture_tip_failure));
	}

	private static void dismissDialog(Dialog progressDialog) throws Exception {
		progressDialog.dismiss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Resumes only the request made by downloadPicture, and only when every permission was
		// granted; pictureUrl holds the URL that was waiting.
		if (requestCode == 2001 && PermissionHelper.isAllGranted(grantResults)) {
			startPictureDownload(pictureUrl);
		}
	}

	// The default of false makes onCreate and showErrorView set the content's top margin.
	protected boolean shouldApplyTopMargin() {
		return false;
	}

	@Override
	protected void applySkinColors(int skinThemeColor, int accentColor, int contentBackgroundCustom, int textColor) {
	}

}
