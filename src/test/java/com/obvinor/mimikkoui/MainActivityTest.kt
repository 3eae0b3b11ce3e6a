package com.obvinor.mimikkoui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.guide.GuideActivity
import com.obvinor.mimikkoui.pref.InitPref
import com.obvinor.mimikkoui.commercial.SplashBannerServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The program's start: the manifest's launcher activity (the splash), the guide on the first run,
 * and the home screen behind its signature check. The splash banners come from a server on this
 * machine, reached through the `obvinor.api.base` setting.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var server: SplashBannerServer
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = SplashBannerServer()
    }

    // AppCompat keeps live activities in a static list that a later night-mode switch recreates.
    @After
    fun tearDown() {
        controllers.forEach { runCatching { it.destroy() } }
        server.close()
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Starts the activity that the manifest gives for MAIN/LAUNCHER, as the launcher does. */
    private fun startLauncher(): Activity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(info.name) as Class<out Activity>, launch)
    }

    /** Runs the main looper until [done] holds; the banners are fetched on another thread. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun launcherShowsSplashWithBannerSkipAndCountdown() {
        InitPref.inited = true
        val splash = startLauncher()
        assertTrue(splash is MainActivity)
        val skip = splash.findViewById<View>(R.id.splash_skip)!!
        idleUntil { skip.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_loading)!!.visibility)
        assertEquals(1, splash.findViewById<com.youth.banner.Banner<*, *>>(R.id.splash_banner)!!.realCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val countdown = splash.findViewById<android.widget.TextView>(R.id.splash_count_down)!!.text.toString()
        assertTrue(countdown, countdown.matches(Regex("[1-5]s")))
    }

    @Test
    fun firstRunOpensTheGuide() {
        InitPref.inited = false
        val splash = startLauncher()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component?.className)
    }

    @Test
    fun splashBroughtToFrontFinishesAndStartsNothing() {
        InitPref.inited = false
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        val splash = start(MainActivity::class.java, launch)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun skipReachesHomeWhichShowsTheSignatureDialogAndFinishes() {
        InitPref.inited = true
        val splash = startLauncher()
        val skip = splash.findViewById<View>(R.id.splash_skip)!!
        idleUntil { skip.visibility == View.VISIBLE }

        skip.performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // The check runs in onCreate; the home screen behind it is not set up.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).also { controllers += it }.create().get()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("正版"))
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
    }
}
