/*
 * Hosts a market web page in a WebView and acts as the page's native bridge, reached from the page
 * as `android`, for the token, purchases and video previews. `attachView` must run first: it
 * stores the host view, configures the WebView, registers this object as the JavaScript interface
 * and loads the market URL. A purchase starts in `buyCommodity` on the bridge thread and is either
 * settled by the server response or handed to the host as a script. The payment app's result later
 * arrives in `handlePayResult`. Every outcome is reported back to the page by `notifyShop`, and
 * the WebView clients keep the `loading`, `pageError`, `title` and `canInteract` LiveData current.
 */
package com.obvinor.feature.market

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.obvinor.feature.market.enums.PaymentMethods
import com.obvinor.feature.market.enums.ShopJsMethods

import qe.ThemeManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import qe.ThemeType

import sc.Requests

import t9.ApiConfig

import u9.MarketRepository
import u9.TokenManager

import w9.AppUtils

import java.util.Date

class MarketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Values are matched by constant name in `handlePayResult`, so the lowercase names must equal
     * the `pay_result` strings exactly.
     */
    enum class PayResult(val type: String) {
        success("success"),
        fail("fail"),
        cancel("cancel"),
        invalid("invalid"),
        unknown("unknown")
    }

    /**
     * Supplied by the host screen: `itemId` becomes the URL fragment, `runScript` receives server
     * purchase content that carries a credential, and `onBackPressed` runs when the page closes
     * its window.
     */
    interface PaymentView {
        val webView: WebView
        val itemId: String
        fun runScript(script: String)
        fun onBackPressed()
    }

    companion object {
        const val TAG = "Market"
        const val JS_INTERFACE_NAME = "android"

        /**
         * Compared with the response's `app` field when the server settles an order without a
         * credential.
         */
        const val PURCHASE_SUCCESS_MESSAGE = "The purchase is successful"
    }

    /**
     * Set only by `attachView`; `notifyShop`, `buyCommodity` and `ChromeClient` dereference it, so
     * calling them before `attachView` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var mView: PaymentView
    /**
     * While true, `buyCommodity` returns at once. It is cleared on a failed request, on a
     * server-settled order, or in `handlePayResult`, so a credential-based purchase stays locked
     * until the payment result arrives.
     */
    private var purchasing = false

    /**
     * Starting at true keeps `canInteract` false until the first page finishes loading.
     */
    val loading = MutableLiveData<Boolean>().apply { value = true }
    val pageError = MutableLiveData<Boolean>().apply { value = false }
    val canInteract = MutableLiveData<Boolean>()
    val title = MutableLiveData<String>()

    private val tokenManager = TokenManager(application)
    private val marketRepository = MarketRepository()

    /**
     * Each observer combines its new value with the other's current value, e.g. loading=false with
     * pageError=true posts false; only false/false yields true.
     */
    init {
        loading.observeForever {
            canInteract.postValue(it != true && pageError.value != true)
        }
        pageError.observeForever {
            canInteract.postValue(it != true && loading.value != true)
        }
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, not the main thread; this may hand
     * the page a null token.
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    fun getToken(): String? {
        return tokenManager.getToken()
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    fun invalidTokenFound() {
        tokenManager.invalidateToken()
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    fun buyCommodity(paymentMethodName: String, commodityId: String?, commodityType: Int) {
        Log.d("Payment", "$paymentMethodName, $commodityId")
        if (purchasing) return
        if (paymentMethodName != PaymentMethods.freeOfCharge.name && !isAppInstalled(paymentMethodName)) return

        val channel = PaymentMethods.valueOf(paymentMethodName).channel

        viewModelScope.launch(Dispatchers.Main) {
            purchasing = true
            // A thrown request exception and a null result both become null and take the failure
            // path. With a credential present, the whole JSON content is passed as text to
            // `runScript`, and `purchasing` stays true.
            runCatching { Requests.execute { marketRepository.purchase(commodityId, channel, 1, commodityType).body } }
                .getOrNull()?.value.let { content ->
                    if (content == null) {
                        purchasing = false
                        notifyShop(ShopJsMethods.OTHER_REASON, "支付失败")
                        return@launch
                    }
                    // Without a credential the order is settled by the server and needs no payment app
                    if (content["credential"]?.isJsonNull != false) {
                        purchasing = false
                        if (PURCHASE_SUCCESS_MESSAGE == content["app"].asString) {
                            notifyShop(ShopJsMethods.PURCHASING_SUCCESS, "")
                            tokenManager.onPurchaseSuccess()
                        } else {
                            notifyShop(ShopJsMethods.OTHER_REASON, "购买失败")
                        }
                    } else mView.runScript(content.toString())
                }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun attachView(view: PaymentView) {
        this.mView = view
        view.webView.apply {
            webViewClient = WebClient()
            webChromeClient = ChromeClient()
            requestFocusFromTouch()
            // Scale 1 combined with the wide viewport and overview mode lets the page lay out at
            // screen width.
            setInitialScale(1)

            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                setDefaultFontSize(16)
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                supportMultipleWindows()
                cacheMode = WebSettings.LOAD_DEFAULT
                allowFileAccess = true
                setNeedInitialFocus(true)
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
                domStorageEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // Only the methods annotated `@JavascriptInterface` on this object are callable from
            // the page.
            addJavascriptInterface(this@MarketViewModel, JS_INTERFACE_NAME)

            var url = "${ApiConfig.ServerConfig.getMarketUrl().removeSuffix("/")}/#${mView.itemId}?_=${Date().time}"
            // Appended after the stamp only for a non-default theme, e.g. `...?_=1000&theme=X`.
            if (ThemeManager.getThemeName() != ThemeType.DEFAULT.themeName)
                url += "&theme=${ThemeManager.getThemeName()}"

            loadUrl(url)
        }
    }

    /**
     * Besides returning the result, a false result also tells the page `APP_NOT_EXIST` with the
     * method name.
     */
    fun isAppInstalled(paymentMethodName: String): Boolean {
        return AppUtils.isAppInstalled(
            getApplication(),
            PaymentMethods.valueOf(paymentMethodName).pkg
        ).apply {
            if (!this) notifyShop(ShopJsMethods.APP_NOT_EXIST, paymentMethodName)
        }
    }

    /**
     * Called on the bridge thread, so the activity start is moved to the main thread. `NEW_TASK`
     * is needed because the application context is used, and any start failure is swallowed by
     * `runCatching`.
     */
    @JavascriptInterface
    fun playPreviewVideo(url: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val intent = Intent(getApplication(), VideoPlayerActivity::class.java)
            intent.data = Uri.parse(url)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    .or(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            )
            getApplication<Application>().runCatching { startActivity(intent) }
        }
    }

    /**
     * Builds `javascript:shop.<function>(...)` and evaluates it on the main thread, since callers
     * include the bridge thread. `mExtraParam` is used only for `APP_NOT_EXIST` and
     * `OTHER_REASON`, e.g. `('X')`, and a null method falls to the generic failure call.
     */
    fun notifyShop(mShopJsMethods: ShopJsMethods?, mExtraParam: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            val script = "javascript:shop."
            AppUtils.evaluateJavascript(
                mView.webView,
                when (mShopJsMethods) {
                    ShopJsMethods.NETWORK_ERROR -> String.format("%snotifyElmOfNetworkError()", script)
                    ShopJsMethods.TIME_OUT -> String.format("%snotifyElmOfTimedOutConnection()", script)
                    ShopJsMethods.OWNED_COMMODITY -> String.format("%snotifyElmOfAlreadyOwnedItem()", script)
                    ShopJsMethods.APP_NOT_EXIST -> String.format(
                        "%snotifyElmOfUnavailablePaymentMethod('%s')",
                        script,
                        mExtraParam
                    )
                    ShopJsMethods.PROCESS_IS_RUNNING -> String.format(
                        "%snotifyElmOfReceivedOrder()",
                        script
                    )
                    ShopJsMethods.PURCHASING_SUCCESS -> String.format(
                        "%snotifyElmOfSuccessfulOrder()",
                        script
                    )
                    ShopJsMethods.USER_CANCEL_BY_ONESELF -> String.format(
                        "%snotifyElmOfUserCancelledOrder()",
                        script
                    )
                    ShopJsMethods.OTHER_REASON -> String.format(
                        "%snotifyElmOfFailedOrder('%s')",
                        script,
                        mExtraParam
                    )
                    else -> String.format("%snotifyElmOfFailedOrder('%s')", script, "未知错误")
                }
            )
        }
    }

    /**
     * Receives the Intent returned by the payment app. `purchasing` is cleared first, so a new
     * purchase is allowed even when the extras or `pay_result` are missing, and in that case the
     * page gets no notice.
     */
    fun handlePayResult(data: Intent) {
        purchasing = false
        val extras = data.extras ?: return
        val result = extras.getString("pay_result") ?: return

        val errorMsg = extras.getString("error_msg")
        val extraMsg = extras.getString("extra_msg")
        Log.d(
            TAG,
            "onActivityResult  result=$result, errorMsg=$errorMsg, extraMsg=$extraMsg"
        )

        // A `pay_result` string that matches no `PayResult` constant name makes `valueOf` throw
        // `IllegalArgumentException`.
        when (PayResult.valueOf(result)) {
            PayResult.success -> {
                notifyShop(ShopJsMethods.PURCHASING_SUCCESS, "")
                tokenManager.onPurchaseSuccess()
            }
            PayResult.fail -> notifyShop(ShopJsMethods.OTHER_REASON, "支付失败")
            PayResult.cancel -> notifyShop(ShopJsMethods.USER_CANCEL_BY_ONESELF, "")
            PayResult.invalid -> notifyShop(ShopJsMethods.OTHER_REASON, "支付插件未安装")
            PayResult.unknown -> notifyShop(ShopJsMethods.OTHER_REASON, "app进程异常")
            else -> notifyShop(ShopJsMethods.OTHER_REASON, "未知错误")
        }
    }

    /**
     * A page `window.close()` becomes a host back press, and each page title is posted to `title`.
     */
    inner class ChromeClient : WebChromeClient() {
        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            mView.onBackPressed()
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            this@MarketViewModel.title.postValue(title)
        }
    }

    /**
     * `onPageStarted` sets loading and clears the error, `onPageFinished` clears both, and
     * `onReceivedError` only raises the error flag.
     */
    inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loading.postValue(false)
            pageError.postValue(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loading.postValue(true)
            pageError.postValue(false)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Errors for subresources are ignored; only a failure of the page currently shown sets
            // `pageError`.
            if (view?.url == failingUrl) {
                pageError.postValue(true)
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // The request-based overload delegates to the string version so both API levels share
            // one rule.
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return when {
                // Any URL not starting with `http`, which also covers `https`, goes to an external
                // app. True stops the WebView from loading it, and false, including a failed
                // launch, lets the WebView try.
                !url.startsWith("http") && !url.startsWith("https") -> startExternalApp(view.context, url)
                else -> false
            }
        }

        /**
         * Any exception, such as no activity matching the intent, yields false.
         */
        fun startExternalApp(context: Context, url: String): Boolean = try {
            val intent = Intent(Intent.ACTION_VIEW)
            resolveIntentUrl(intent, url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }

        // Turns an intent:// URL into a data URI using its scheme= and package= parts
        fun resolveIntentUrl(intent: Intent, url: String) {
            if (url.startsWith("intent://")) {
                val data = url.split(";")
                var uri: String? = null
                var scheme: String? = null
                data.forEach {
                    when {
                        it.startsWith("intent://") -> uri = it
                        // Only the text between the first and second `=` is kept as the value.
                        it.startsWith("package=") -> intent.setPackage(it.split("=")[1])
                        it.startsWith("scheme=") -> scheme = it.split("=")[1]
                    }
                }
                uri = if (scheme != null && uri != null) {
                    uri!!.replaceFirst("intent".toRegex(), scheme!!)
                } else uri

                intent.data = Uri.parse(uri)
            } else {
                intent.data = Uri.parse(url)
            }
        }
    }
}
