package com.obvinor.lib.tutorial

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import tutorial.BackPressGuard
import tutorial.TutorialManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialViewModelTest {

    class Model(app: Application) : TutorialViewModel<TutorialViewModel.Host>(app)

    private lateinit var activity: ComponentActivity
    private lateinit var target: View
    private lateinit var model: Model
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        target = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(target, FrameLayout.LayoutParams(100, 100).apply { leftMargin = 50; topMargin = 50 })
        })
        model = Model(activity.application)
        model.setHost(object : TutorialViewModel.Host {
            override fun provideActivity(): Activity = activity
        })
        BackPressGuard.of("demo").reset()
    }

    private fun overlay(): GuideOverlay? =
        (activity.window.decorView as ViewGroup).let { root ->
            (0 until root.childCount).map(root::getChildAt).filterIsInstance<GuideOverlay>().firstOrNull()
        }

    private fun tap(x: Float, y: Float) {
        val layer = overlay()!!
        val t = SystemClock.uptimeMillis()
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun register(cancelable: Boolean) {
        model.onCreateGuide("demo", 0) {
            addComponent {
                layout { inflater, parent -> BackPressGuard.createTipView(inflater, parent, 0, "tip") }
                alignment(4)
            }
            targetView(target)
            cancelable(cancelable)
            onClick { events += "click" }
            listen(onExit = { events += "exit" })
            onNext { events += "next" }
        }
    }

    @Test
    fun shownStepHighlightsItsTargetAndATapOnItMovesOn() {
        register(cancelable = false)
        model.showGuide("demo", 0)
        shadowOf(Looper.getMainLooper()).idle()
        val layer = overlay()
        assertNotNull(layer)
        assertEquals("tip", (layer!!.getChildAt(0) as TextView).text.toString())
        assertTrue(BackPressGuard.throttleState.isThrottled())
        // A step that is not cancelable keeps the back press and stays.
        assertTrue(BackPressGuard.consumeBackPress())
        assertNotNull(overlay())
        tap(layer.highlight.centerX(), layer.highlight.centerY())
        assertEquals(listOf("click", "next"), events)
        assertNull(overlay())
        assertFalse(BackPressGuard.consumeBackPress())
    }

    @Test
    fun cancelableStepLeavesOnATapOutsideAndCompletedTutorialsStayHidden() {
        register(cancelable = true)
        model.showGuide("demo", 0)
        shadowOf(Looper.getMainLooper()).idle()
        tap(1f, 1f)
        assertEquals(listOf("exit"), events)
        assertNull(overlay())

        BackPressGuard.of("demo").complete()
        assertFalse(BackPressGuard.throttleState.item("demo").check())
        model.showGuide("demo", 0)
        assertNull(overlay())
        // A forced show resets the tutorial first.
        model.showGuide("demo", 0, force = true)
        assertNotNull(overlay())
        assertEquals(0, TutorialManager.getGuide("demo").currentStep)
    }
}
