package com.obvinor.mimikkoui

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.ui.home.HomeUiFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tutorial.BackPressGuard
import tutorial.TutorialManager

/**
 * The home tutorials, shown over the home fragment in a plain activity (HomeActivity itself stops
 * at its signature check under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTutorialTest {

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    @After
    fun tearDown() {
        TutorialManager.showing?.dismiss()
        controller.destroy()
    }

    private fun tutorials(): HomeTutorialViewModel {
        val model = HomeTutorialViewModel(ApplicationProvider.getApplicationContext<Application>())
        model.setHost(homeHost())
        return model
    }

    private fun homeHost(): HomeTutorialViewModel.GuideHost {
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeUiFragment()).commitNow()
        return object : HomeTutorialViewModel.GuideHost {
            override fun provideActivity(): Activity = activity
            override fun loginGuideTarget(): View? = null
            override fun findView(id: Int): View? = activity.findViewById(id)
            override fun drawerGuideTarget(): View? = null
            override fun closeDrawer() {}
            override fun navigateToLogin() {}
            override fun openSettings() {}
            override fun clearLoginFlags() {}
            override fun scrollMenuThen(block: () -> Unit) = block()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeTutorialShowsItsTipOverTheHomeScreen() {
        val model = tutorials()
        model.showGuide("home", 0)

        val shown = TutorialManager.showing!!
        assertEquals("home", shown.id)
        assertEquals(0, shown.currentStep)
        val screen = texts(model.getActivity()!!.window.decorView)
        assertTrue(screen.toString(), screen.any { it.startsWith("点击隐藏界面后所有图标都会收起") })
    }

    @Test
    fun attachingTheHomeStartsItsTutorialOnce() {
        val model = HomeTutorialViewModel(ApplicationProvider.getApplicationContext<Application>())
        val host = homeHost()
        model.attachHost(host)
        ShadowLooper.idleMainLooper()
        assertEquals("home", TutorialManager.showing?.id)
        assertEquals(0, TutorialManager.showing?.currentStep)

        TutorialManager.showing!!.dismiss()
        model.attachHost(host) // the home screen made anew, as on rotation
        ShadowLooper.idleMainLooper()
        assertNull(TutorialManager.showing)
    }

    @Test
    fun completedTutorialIsNotShownAgainUntilForced() {
        val model = tutorials()
        BackPressGuard.of("home").complete()
        model.showGuide("home", 0)
        assertNull(TutorialManager.showing)

        model.showGuide("home", 0, force = true)
        assertEquals("home", TutorialManager.showing?.id)
    }
}
