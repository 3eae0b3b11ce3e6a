package com.obvinor.feature.aid

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.obvinor.feature.aid.ui.preview.PreviewType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun start(): PreviewActivity =
        Robolectric.buildActivity(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java)).setup().get()

    /** Lays the screen out, then lets a click's counting delay pass. */
    private fun settle(activity: PreviewActivity) {
        for (i in 0 until 3) {
            activity.window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        }
    }

    private fun <T> waitFor(activity: PreviewActivity, block: () -> T?): T? {
        for (i in 0 until 100) {
            settle(activity)
            block()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun upgradePageCount(activity: PreviewActivity) =
        activity.findViewById<ViewPager2>(R.id.aid_upgrade_pager)?.adapter?.itemCount?.takeIf { it > 0 }

    @Test
    fun showsThePreviewCardsAndTurnsTheEnergyPreviewsPages() {
        val activity = start()
        settle(activity)
        assertEquals(app.getString(R.string.aid_title_preview), activity.title)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aid_preview_upgrade)!!.visibility)
        val pages = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        assertEquals(2, pages.adapter!!.itemCount)
        val cards = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(11, cards.adapter!!.itemCount)

        cards.getChildAt(1).performClick()
        settle(activity)
        assertEquals(app.getString(PreviewType.ENERGY.label), activity.title)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aid_preview_upgrade)!!.visibility)
        val prev = activity.findViewById<ImageView>(R.id.aid_preview_detail_prev)!!
        val next = activity.findViewById<ImageView>(R.id.aid_preview_detail_next)!!
        assertEquals(View.INVISIBLE, prev.visibility)
        next.performClick()
        settle(activity)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.aid_preview_detail_pager)!!.currentItem)
        assertEquals(View.VISIBLE, prev.visibility)
    }

    @Test
    fun theUpgradeButtonShowsAllUpgradePagesAndOpensThePublishedApp() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"v3AboutDisabled":true,"newAppUrl":"https://example.org/app.apk"}}"""))
        val activity = start()
        activity.findViewById<View>(R.id.aid_preview_upgrade)!!.performClick()
        assertEquals(4, waitFor(activity) { upgradePageCount(activity) })
        assertEquals("", activity.title.toString())
        assertEquals("/client/app/version", server.takeRequest().path)

        activity.findViewById<View>(R.id.aid_upgrade_download)!!.performClick()
        settle(activity)
        assertEquals("https://example.org/app.apk", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aFailedVersionCheckShowsTheMessageAndLeavesTheNoticeOut() {
        server.enqueue(MockResponse().setBody("""{"code":500,"msg":"busy"}"""))
        val controller = Robolectric.buildActivity(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java)).setup()
        val activity = controller.get()
        controller.newIntent(Intent(app, PreviewActivity::class.java).putExtra("upgrade", true))
        assertEquals(3, waitFor(activity) { upgradePageCount(activity) })
        assertEquals("[500]busy", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.aid_upgrade_download)!!.performClick()
        settle(activity)
        assertEquals(app.getString(R.string.aid_upgrade_tip_not_publish), ShadowToast.getTextOfLatestToast())
    }
}
