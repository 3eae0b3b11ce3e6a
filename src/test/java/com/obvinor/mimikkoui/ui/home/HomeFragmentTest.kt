package com.obvinor.mimikkoui.ui.home

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.host.AiboView
import com.obvinor.mimikkoui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * HomeActivity refuses to start without the release signature, so the home graph's start
 * destination is shown here in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFragmentTest {

    class Host : FragmentActivity()

    private val controller = Robolectric.buildActivity(Host::class.java)

    @Before
    fun init() {
        Kotpref.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Test
    fun showsTheAssistantOnResumeAndMasksItWhilePaused() {
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        val aibo = host.findViewById<View>(R.id.servant)
        assertNotNull((aibo as AiboView).persona)
        assertEquals(View.GONE, host.findViewById<View>(R.id.servant_mask)!!.visibility)

        controller.pause()
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.servant_mask)!!.visibility)
        controller.resume()
        assertEquals(View.GONE, host.findViewById<View>(R.id.servant_mask)!!.visibility)
    }

    @Test
    fun showsTheAssistantAgainWhenComingBackFromTheBackStack() {
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment())
            .addToBackStack(null).commit()
        host.supportFragmentManager.executePendingTransactions()
        host.supportFragmentManager.popBackStackImmediate()
        assertNotNull(host.findViewById<View>(R.id.servant))
    }
}
