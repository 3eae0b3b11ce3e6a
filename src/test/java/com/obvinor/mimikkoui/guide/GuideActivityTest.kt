package com.obvinor.mimikkoui.guide

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    private val controller = Robolectric.buildActivity(GuideActivity::class.java)

    // AppCompat keeps live activities in a static list that a later night-mode switch recreates.
    @After
    fun tearDown() {
        controller.destroy()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun welcomeHoldsNextUntilAgreedThenStepsThroughToResult() {
        controller.setup()
        val activity = controller.get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        val next = activity.findViewById<TextView>(R.id.btn_next)!!
        assertEquals(R.id.nav_guide_welcome, nav.currentDestination?.id)
        assertFalse(next.isEnabled)

        // The box counts only once the logo animation has finished.
        idle(10)
        activity.findViewById<CheckBox>(R.id.guide_agreement_check)!!.isChecked = true
        assertTrue(next.isEnabled)

        next.performClick()
        assertEquals(R.id.nav_guide_birthday, nav.currentDestination?.id)
        next.performClick()
        assertEquals(R.id.nav_guide_career, nav.currentDestination?.id)
        next.performClick()
        assertEquals(R.id.nav_guide_confirm, nav.currentDestination?.id)
        next.performClick()
        assertEquals(R.id.nav_guide_last, nav.currentDestination?.id)

        // The last page locks the guide and submits after its animations.
        idle(10)
        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(0, result.resultIntent.getIntExtra("args_identity", -1))
        assertTrue(result.resultIntent.getLongExtra("args_birthday", 0L) != 0L)
    }

    @Test
    fun backPressIsSwallowedOnceLocked() {
        val activity = controller.setup().get()
        ViewModelProvider(activity)[GuideViewModel::class.java].locked.value = true
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
