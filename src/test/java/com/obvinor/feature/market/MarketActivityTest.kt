package com.obvinor.feature.market

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var controller: ActivityController<MarketActivity>? = null

    @Before
    fun init() {
        Kotpref.init(app)
        System.setProperty("obvinor.api.base", "http://127.0.0.1:1/")
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("obvinor.api.base")
    }

    private fun start(): MarketActivity {
        // The splash banner reaches the market by its implicit action.
        val intent = Intent("${app.packageName}.market.ACTION_VIEW")
            .setPackage(app.packageName)
            .putExtra(MarketActivity.INIT_PATH_EXTRA, "item/42")
        val resolved = app.packageManager.resolveActivity(intent, 0)
        assertEquals(MarketActivity::class.java.name, resolved!!.activityInfo.name)
        intent.setClassName(app, resolved.activityInfo.name)
        return Robolectric.buildActivity(MarketActivity::class.java, intent)
            .also { controller = it }.setup().get()
    }

    private fun lastScript(activity: MarketActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity.webView).lastEvaluatedJavascript
    }

    @Test
    fun opensTheMarketPageOfTheGivenItemWhileLoading() {
        val activity = start()
        val url = shadowOf(activity.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:1/market/#item/42?_="))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading_bar)!!.visibility)
        assertEquals(View.INVISIBLE, activity.webView.visibility)
    }

    @Test
    fun payResultsAndMissingPaymentAppsAreReportedToThePage() {
        val activity = start()
        val viewModel = ViewModelProvider(activity)[MarketViewModel::class.java]

        viewModel.handlePayResult(Intent().putExtra("pay_result", "cancel"))
        assertEquals("javascript:shop.notifyElmOfUserCancelledOrder()", lastScript(activity))

        viewModel.handlePayResult(Intent().putExtra("pay_result", "invalid"))
        assertEquals("javascript:shop.notifyElmOfFailedOrder('支付插件未安装')", lastScript(activity))

        // No payment app is installed: the purchase stops before any request.
        viewModel.buyCommodity("alipay", "7", 1)
        assertEquals("javascript:shop.notifyElmOfUnavailablePaymentMethod('alipay')", lastScript(activity))
    }

    @Test
    fun intentLinksOpenTheAppTheyName() {
        val activity = start()
        val client = ViewModelProvider(activity)[MarketViewModel::class.java].WebClient()
        val handled = client.shouldOverrideUrlLoading(
            activity.webView,
            "intent://pay?id=1#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end"
        )
        assertTrue(handled)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("alipays://pay?id=1#Intent", opened.dataString)
        assertEquals("com.eg.android.AlipayGphone", opened.`package`)
    }
}
