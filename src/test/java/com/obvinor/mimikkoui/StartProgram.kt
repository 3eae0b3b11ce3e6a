package com.obvinor.mimikkoui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.pref.InitPref
import com.obvinor.mimikkoui.commercial.SplashBannerServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program under Robolectric: the activity the manifest gives for MAIN/LAUNCHER is
 * started as the launcher would start it, and the text its screen shows is printed. The first-run
 * guide counts as done, and a server on this machine stands in for the app's server with one
 * splash banner (reached through the `obvinor.api.base` setting), so the splash shows its skip
 * button and countdown.
 *
 * Run with `mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val server = SplashBannerServer()
        InitPref.inited = true
        try {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.packageName)
            val info = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            launch.setClassName(info.packageName, info.name)

            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            // The banners arrive from another thread; the splash shows its skip button with them.
            val skip = activity.findViewById<View>(R.id.splash_skip)
            val end = System.currentTimeMillis() + 10_000
            while (skip?.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

            println("Started ${info.name}")
            texts(activity.window.decorView).forEach { println(it) }
        } finally {
            server.close()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
