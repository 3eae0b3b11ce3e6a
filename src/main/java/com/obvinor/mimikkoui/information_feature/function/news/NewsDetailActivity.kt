/*
 * Shows one news article in a web view, chosen by the "key_newsid" extra, and lets the user share
 * it. initViews injects routing, checks the id, registers the JsMethod bridge and this activity as
 * result callback, then loads the URL built from the id. The share icon runs the page's share()
 * script, and onResult hands any non-null answer to ShareHelper.shareNews.
 */
package com.obvinor.mimikkoui.information_feature.function.news

import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity
import def.LogWrapper
import def.Router
import def.Route
import java.lang.ref.WeakReference

@Route(path = "/information/detail")
class NewsDetailActivity : BaseWebViewActivity(), BaseWebViewActivity.ResultCallback {
    var newsId: String? = null

    override fun initViews() {

        // Injection runs before super.initViews(), ahead of any base setup.
        Router.getInstance().inject(this)

        super.initViews()

        showActionBar()
        // Clicking the share icon evaluates the page's share() function in the web view.
        setRightIcon(R.drawable.ic_btn_share_20dp, View.OnClickListener { evaluateScript("share()") })

        val intent = getIntent()
        newsId = intent?.getStringExtra("key_newsid")
        // A missing or empty id closes the screen before the bridge is added or any page loads.
        // This early return is what makes the non-null assertion below hold.
        if (TextUtils.isEmpty(newsId)) {
            finish()
            return
        }

        addAndroidInterface(JsMethod(this))
        setResultCallback(this)



        LogWrapper.d(TAG, "newsId=$newsId")

        val url = ShareHelper.getNewsUrl(newsId!!, false)
        loadUrl(url)
    }

    override fun onResult(answer: String?) {
        log("NewsDetail share jsonShareInfo=$answer")
        if (answer != null) {
            shareNewsDetail(answer)
        }
    }
    class JsMethod() {
        var mActivity: WeakReference<NewsDetailActivity>? = null

        constructor(activity: NewsDetailActivity) : this() {
            mActivity = WeakReference(activity)
        }

        @JavascriptInterface
        fun share(jsonShareInfo: String?) {
            if (mActivity?.get() != null && jsonShareInfo != null) {
                // intentionally does nothing
            }
        }
    }

    fun shareNewsDetail(jsonShareInfo: String) {
        ShareHelper.shareNews(jsonShareInfo,this)
    }

    companion object {
        const val TAG = "NewsDetail"
    }
}
