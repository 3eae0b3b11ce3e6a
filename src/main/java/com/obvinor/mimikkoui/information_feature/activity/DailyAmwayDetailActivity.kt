/*
 * Shows one amway detail page in an X5 web view, keyed by amwayId from the "key_amwayid" intent
 * extra. onInitView fills that field through SchemeRouter, sets up a transparent overlaid toolbar
 * with a history button, registers the JsMethod bridge and then calls loadPage. onNewIntent and
 * refresh reload with the new or current id. JsMethod holds the activity weakly and moves its view
 * changes onto the UI thread.
 */
package com.obvinor.mimikkoui.information_feature.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.obvinor.common.App
import com.obvinor.common.annotation.Autowired
import com.obvinor.common.annotation.Route
import com.obvinor.common.log.Logger
import com.obvinor.common.router.SchemeRouter
import com.obvinor.common.utils.DensityUtils
import com.obvinor.common.utils.NetworkUtils
import com.obvinor.common.utils.SystemBarUtils
import com.obvinor.mimikkoui.information_feature.InformationHelper
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseX5WebViewActivity
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

@Route(path = "/information/dailyAmwayDetail")
class DailyAmwayDetailActivity : BaseX5WebViewActivity() {

    /**
     * Set from the "key_amwayid" extra and replaced in onNewIntent; while it is null, loadPage
     * shows the error view.
     */
    @Autowired(name = "key_amwayid")
    @JvmField
    var amwayId: String? = null

    companion object {
        const val TAG = "DailyAmwayDetail"

    }

    override fun isActionBarOverlay(): Boolean {
        return true
    }

    override fun onInitView() {
        // Runs first so that amwayId is already set when loadPage, at the end of this method,
        // reads it.
        SchemeRouter.getInstance().inject(this)
        super.onInitView()
        setMenuVisible(true)
        setMenuClickListener(R.drawable.ic_btn_history_20dp, View.OnClickListener {
            SchemeRouter.getInstance().build("/information/dailyAmwayList")
                    .navigation(this@DailyAmwayDetailActivity)
        })
        // Clears the title, then exposes a JsMethod to page scripts as the object "android"; the
        // bridge holds this activity only through a WeakReference.
        setTitle(null)
        (webView as WebView).addJavascriptInterface(JsMethod(this), "android")
        setToolbarColor(Color.TRANSPARENT)
        loadPage()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's extra replaces the id even when it is absent, so a launch without
        // "key_amwayid", or a null intent, ends in the error view.
        amwayId = intent?.getStringExtra("key_amwayid")
        loadPage()
    }

    fun loadPage() {
        if (amwayId == null || !NetworkUtils.isNetworkAvailable(this)) {
            //error view
            showErrorView(-1)
            return
        }

        (mContent.layoutParams as (ViewGroup.MarginLayoutParams)).topMargin = 0
        // Before each load the content's top margin is set to zero and the toolbar stays
        // transparent, so the page starts under the overlaid toolbar.
        setToolbarColor(ContextCompat.getColor(this, android.R.color.transparent))
        // The null case has already returned above, so the !! here cannot throw.
        val url = InformationHelper.getAmwayDetailUrl(amwayId!!, false)
        Logger.d(TAG, "url=$url")
        loadUrl(url)
    }

    /**
     * Reloads through loadPage, so the id and network checks apply again.
     */
    override fun refresh() {
        loadPage()
    }

    // Bridge exposed to the page's JavaScript as "android".
    class JsMethod() {

        /**
         * Wraps the activity weakly; with the no-argument constructor mActivity stays null, and
         * each bridge method then does nothing or falls back to the application context.
         */
        constructor(dailyAmwayDetailActivity: DailyAmwayDetailActivity) : this() {
            mActivity = WeakReference(dailyAmwayDetailActivity)
        }

        var mActivity: WeakReference<DailyAmwayDetailActivity>? = null

        /**
         * Returns JSON shaped like {"padding-top":"<n>px","line-height":"<n>px"}, where each
         * number is the status or action bar height converted with px2dp and given the "px"
         * suffix. App.app() supplies the context once the activity is gone.
         */
        @JavascriptInterface
        public fun getSystemBarHeight(): String {
            val context: Context = mActivity?.get() ?: App.app()
            val statusBarHeight = SystemBarUtils.getStatusBarHeight(context)
            val actionBarHeight = SystemBarUtils.getActionBarHeight(context)

            val map = mutableMapOf<String, String>()
            map["padding-top"] = "${DensityUtils.px2dp(context, statusBarHeight)}px"
            map["line-height"] = "${DensityUtils.px2dp(context, actionBarHeight)}px"

            val json = Gson().toJson(map)
            Logger.d(TAG, "getSystemBarHeight=$json")
            return json
        }

        @JavascriptInterface
        fun share(jsonShareInfo: String?) {
            Logger.d(TAG, "share jsonShareInfo=$jsonShareInfo")
            val activity = mActivity?.get()
            if (activity != null && jsonShareInfo != null) {
                InformationHelper.share(jsonShareInfo, activity)
            }
        }

        @JavascriptInterface
        fun downloadPicture(url: String?) {
            Logger.d(TAG, "downloadPicture url=${url!!}")
            val activity = mActivity?.get()
            if (activity != null) {
                // Bridge calls do not arrive on the UI thread, so the dialog is posted with
                // runOnUiThread.
                activity.runOnUiThread {
                    activity.showSavePictureDialog(url)
                }
            }
        }

        @JavascriptInterface
        fun hiddenToolBar() {
            Logger.d(TAG, "in hiddenToolBar")
            val activity = mActivity?.get()
            if (activity != null) {
                activity.runOnUiThread {
                    activity.hideActionBar()
                }
            }
        }

        @JavascriptInterface
        fun showToolBar() {
            Logger.d(TAG, "in showToolBar")
            val activity = mActivity?.get()
            if (activity != null) {
                activity.runOnUiThread {
                    activity.showActionBar()
                }
            }
        }

        /**
         * Each of the three sound callbacks only writes its URL to the log under TAG.
         */
        @JavascriptInterface
        fun playSound(url: String?, needLoop: Boolean) {
            Logger.d(TAG, "in playSound:$url")
        }

        @JavascriptInterface
        fun stopSound(url: String?) {
            Logger.d(TAG, "in stopSound:$url")

        }

        @JavascriptInterface
        fun pauseSound(url: String?) {
            Logger.d(TAG, "in pauseSound:$url")
        }


    }

}
