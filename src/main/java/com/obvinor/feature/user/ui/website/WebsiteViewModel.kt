/*
 * Sets up an Android WebView for a screen and exposes its page state through LiveData that the
 * screen can observe. setupWebView must run first: it stores the host view and attaches the two
 * clients, and both clients use that view. PageClient posts loading, error and finished flags.
 * When a new URL finishes loading, it fetches a website token, writes it into the page's
 * localStorage and reloads the page. URLs that do not start with "http" go to external apps as
 * intents, while ChromeClient forwards page titles and turns a window close into a back press.
 */
package com.obvinor.feature.user.ui.website

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import data.AppSession
import data.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkCalls
import oc.ApiClient
import org.json.JSONObject
import request.TokenRequest

class WebsiteViewModel(application: Application) : AndroidViewModel(application) {

    val loadingState = MutableLiveData<Boolean>().apply { value = true }
    val errorState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Only ever set to true, when a page first finishes loading, and never reset here; titleState
     * depends on it.
     */
    val finishedState = MutableLiveData(false)
    val titleState = MutableLiveData("")

    private val repository = UserRepository()
    /**
     * Assigned before the clients are attached in setupWebView, so their callbacks can read it.
     */
    private lateinit var mView: WebPageView

    /**
     * The last URL that ran the token step. The reload at the end of that step finishes with the
     * same URL, so the check in onPageFinished stops it from reloading again and again.
     */
    private var currentUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(view: WebPageView) {
        this.mView = view
        view.webView.webViewClient = PageClient()
        view.webView.webChromeClient = ChromeClient()

        view.webView.run {
            requestFocusFromTouch()
            setInitialScale(1) // 等比例缩放到屏幕自适应
            settings.apply {
                javaScriptEnabled = true // 开启JS
                useWideViewPort = true // 设置可以适应手机宽度
                loadWithOverviewMode = true
                defaultFontSize = 16

                // 移除缩放
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false

                // 布局算法
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

                supportMultipleWindows()

                // 设置缓存
                cacheMode = WebSettings.LOAD_DEFAULT

                // 开启文件权限
                allowFileAccess = true
                setNeedInitialFocus(true)
                javaScriptCanOpenWindowsAutomatically = true

                // 加载图片
                loadsImagesAutomatically = true

                setDefaultTextEncodingName("utf-8")
                setDomStorageEnabled(true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // Appends to the default agent rather than replacing it, so the standard browser
                // text stays in place.
                userAgentString += " Obvinor" // 设置 User Agent
            }
        }
    }

    inner class ChromeClient : WebChromeClient() {

        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            mView.onBackPressed()
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Titles that arrive before any page has finished are dropped.
            if (finishedState.value == true) titleState.postValue(title)
        }
    }

    inner class PageClient : WebViewClient() {

        /**
         * Returns true when an activity started, so the WebView does not load the URL itself. If
         * any exception is thrown, for example when no app can handle the URL, it returns false
         * and the WebView loads the URL.
         */
        fun launchExternalIntent(context: Context, url: String): Boolean {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                setIntentData(intent, url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return true
            } catch (ignored: Exception) {
                // 无法启动外部应用
            }
            return false
        }

        fun setIntentData(intent: Intent, url: String) {
            if (url.startsWith("intent://")) {
                val splits = url.split(";")
                var prefix: String? = null
                var data: String? = null
                for (split in splits) {
                    when {
                        split.startsWith("intent://") -> {
                            data = split
                        }
                        split.startsWith("package=") -> {
                            // Keeps only the text between the first and second "=".
                            intent.setPackage(split.split("=")[1])
                        }
                        split.startsWith("scheme=") -> {
                            prefix = split.split("=")[1]
                        }
                    }
                }
                if (prefix != null && data != null) {
                    data = data.replaceFirst("intent".toRegex(), prefix)
                }
                intent.data = Uri.parse(data)
            } else {
                intent.data = Uri.parse(url)
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Only a failure of the main page's own URL sets the error state; failures of
            // subresources are ignored.
            if (view?.url == failingUrl) {
                errorState.postValue(true)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingState.postValue(true)
            errorState.postValue(false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            loadingState.postValue(false)
            errorState.postValue(false)
            finishedState.postValue(true)

            if (currentUrl == url) return
            currentUrl = url

            viewModelScope.launch(Dispatchers.Main) {
                // Only a non-null result from the login call replaces the token, both locally and
                // in AppSession. Otherwise the token already stored is used.
                var token = AppSession.current().websiteToken

                NetworkCalls.execute(getApplication()) {
                    repository.websiteLogin(TokenRequest(token))
                }?.let {
                    token = it.token
                    AppSession.current().websiteToken = it.token
                }

                // The token goes only into pages of the app's own web host.
                if (token.isNullOrBlank() || !isOwnPage(mView.webView.url)) return@launch

                // JSONObject.quote turns the token into an escaped JavaScript string literal, so
                // quotes inside the token cannot break the script. The reload that follows lets
                // the page start with the token in localStorage.
                mView.webView.evaluateJavascript(
                    "window.localStorage.setItem(\"_token\", ${JSONObject.quote(token)});",
                ) {
                    // do nothing
                }

                mView.webView.reload()
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Passes the newer request-based callback to the string version, so both use one rule.
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Anything not starting with "http" is sent to an external app. Returning false lets
            // the WebView load web URLs itself.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                val context = view.context
                return launchExternalIntent(context, url)
            }
            return false
        }
    }

    /**
     * A page of the app's own web host: the scheme and host of its server (ApiClient's address), or a
     * subdomain of that host.
     */
    private fun isOwnPage(url: String?): Boolean {
        val own = Uri.parse(ApiClient.baseUrl())
        val page = Uri.parse(url ?: return false)
        val host = page.host ?: return false
        val ownHost = own.host ?: return false
        return page.scheme.equals(own.scheme, ignoreCase = true) &&
                (host.equals(ownHost, ignoreCase = true) || host.endsWith(".$ownHost", ignoreCase = true))
    }

    interface WebPageView {
        fun onBackPressed()

        val webView: WebView
    }
}
