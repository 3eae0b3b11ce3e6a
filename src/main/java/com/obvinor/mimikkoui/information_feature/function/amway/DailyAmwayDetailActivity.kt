/*
 * Shows one daily recommendation detail page in a web view, loading a URL built from an id in the
 * launching intent and reloading it when a new intent arrives. The hasTask flag links initViews
 * and onProgressChanged: content touches are consumed from setup until a fully loaded page has
 * shown the pending task. JsMethod gives page script calls for sharing, picture download, bar
 * heights and toolbar visibility, holding the activity only weakly.
 */
package com.obvinor.mimikkoui.information_feature.function.amway

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.obvinor.common.net.NetworkUtils
import com.obvinor.common.utils.ImmersiveUtils
import com.obvinor.common.utils.StatusBarUtils
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.task.TaskManager
import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity
import def.DisplayUtils
import def.LogWrapper
import def.Route
import def.Router
import def.TaskHelper
import java.lang.ref.WeakReference

@Route(path = "/information/dailyAmwayDetail")
class DailyAmwayDetailActivity : BaseWebViewActivity() {
    /**
     * Id of the item to show; when it is null, loadPage shows the error view instead of loading.
     */
    var amwayId: String? = null
    /**
     * Read by the web view's touch listener on every event, so changing it takes effect on the
     * next touch.
     */
    var hasTask = false

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        Router.getInstance().inject(this)
        super.initViews()
        ImmersiveUtils.setImmersive(this)
        setRightIcon(R.drawable.ic_btn_history_20dp, View.OnClickListener { Router.getInstance().build("/information/dailyAmwayList").navigation(this) })
        amwayId = intent?.getStringExtra("key_amwayid")
        title = null
        setToolbarColor(Color.TRANSPARENT)
        loadPage()
        addAndroidInterface(JsMethod(this))
        // Set after the page load has been started; the listener below returns this value, and
        // true consumes the touch.
        hasTask = TaskHelper.hasTask(this)
        // While a task is pending, the content swallows all touches
        mWebView.setOnTouchListener { _, _ -> hasTask }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent without the extra sets the id to null, so loadPage then shows the error
        // view.
        amwayId = intent?.getStringExtra("key_amwayid")
        loadPage()
    }

    fun loadPage() {
        // Both a known id and an available network are required; if either is missing, no URL is
        // loaded.
        if (amwayId != null && NetworkUtils.isNetworkAvailable(this)) {
            (mWebView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            setToolbarColor(ContextCompat.getColor(this, android.R.color.transparent))
            // The null check above guards the non-null assertion.
            val targetUrl = ShareHelper.getDetailUrl(amwayId!!, false)
            LogWrapper.d(TAG, "url=$targetUrl")
            loadUrl(targetUrl)
        } else {
            showErrorView(-1)
        }
    }

    override fun refresh() {
        loadPage()
    }

    override fun onBackPressed() {
        // The task manager is offered the back press first; when it returns true, the activity
        // stays open.
        if (TaskManager.getInstance().handleBackPress(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onProgressChanged(newProgress: Int) {
        super.onProgressChanged(newProgress)

        // Runs each time progress reaches 100, so every finished load repeats the reset below.
        if (newProgress == 100) {
            //强制WebView滚动到最顶部
            val upTime = SystemClock.uptimeMillis()
            // Cancel any touch gesture still in progress
            val reset = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            // The cancel is dispatched before scrollY is set, so a drag still in progress is
            // cancelled before the content is returned to the top.
            mWebView.dispatchTouchEvent(reset)
            reset.recycle()
            mWebView.scrollY = 0
            // The nested posts order the work: showTask runs in a later message, and hasTask is
            // cleared only in the message after that, so touches stay blocked until the task has
            // been shown.
            mWebView.post {
                TaskHelper.showTask(this@DailyAmwayDetailActivity)

                // Let the content receive touches again
                mWebView.post {
                    hasTask = false
                }
            }
        }
    }

    class JsMethod() {

        /**
         * Every bridge method checks this reference and does nothing, or returns null, once the
         * activity is gone.
         */
        var mActivity: WeakReference<DailyAmwayDetailActivity>? = null

        constructor(dailyAmwayDetailActivity: DailyAmwayDetailActivity) : this() {
            mActivity = WeakReference(dailyAmwayDetailActivity)
        }

        /**
         * 分享实现方法
         */
        @JavascriptInterface
        fun share(jsonShareInfo: String?) {
            // Nothing happens when the JSON is null or the activity is gone.
            LogWrapper.d(TAG, "share jsonShareInfo=$jsonShareInfo")

            mActivity?.get()?.apply {
                jsonShareInfo?.let {
                    ShareHelper.share(it, this)
                }
            }
        }

        /**
         * 图集下载方法
         */
        @JavascriptInterface
        fun downloadPicture(url: String?) {
            LogWrapper.d(TAG, "downloadPicture url=${url!!}")
            val activity = mActivity?.get() ?: return
            // Bridge calls arrive off the UI thread, so view work is posted to it here and in the
            // toolbar methods.
            activity.runOnUiThread {
                activity.downloadPicture(url)
            }
        }

        @JavascriptInterface
        fun getSystemBarHeight(): String? {
            val context = (mActivity?.get() ?: return null)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
            val toolBarHeight = StatusBarUtils.getActionBarHeight(context)

            val map = mutableMapOf<String, String>()

            // The pixel height is converted by px2dip and given a "px" suffix; if it turns 72 into
            // 24, the value is "24px".
            val paddingTop = "${DisplayUtils.px2dip(context, statusBarHeight.toFloat())}px"
            val lineHeight = "${DisplayUtils.px2dip(context, toolBarHeight.toFloat())}px"
            map["padding-top"] = paddingTop
            map["line-height"] = lineHeight

            // Gives a two-key object such as {"padding-top":"24px","line-height":"56px"}.
            val heightInfo = Gson().toJson(map)

            LogWrapper.d(TAG, "getSystemBarHeight=$heightInfo")
            return heightInfo
        }

        /**
         * 隐藏Toolbar
         */
        @JavascriptInterface
        fun hiddenToolBar() {
            LogWrapper.d(TAG, "in hiddenToolBar")
            val activity = mActivity?.get() ?: return
            activity.runOnUiThread { activity.hideActionBar() }
        }

        /**
         * 显示Toolbar
         */
        @JavascriptInterface
        fun showToolBar() {
            LogWrapper.d(TAG, "in showToolBar")
            val activity = mActivity?.get() ?: return
            activity.runOnUiThread { activity.showActionBar() }
        }
    }

    override fun isContentFullScreen() = true

    companion object {
        const val TAG = "DailyAmwayDetail"
    }
}
