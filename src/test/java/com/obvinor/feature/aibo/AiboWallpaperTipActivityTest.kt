package com.obvinor.feature.aibo

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboWallpaperTipActivityTest {

    @Test
    fun tipShowsItsButtonsAndCancelClosesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            AiboWallpaperTipActivity::class.java, Intent(app, AiboWallpaperTipActivity::class.java)
        // Not made visible: attached to a window it asks the keyguard to go away with no
        // callback, which Robolectric's keyguard shadow can't take.
        ).create().start().resume()
        val activity = controller.get()
        assertFalse(activity.isFinishing)

        activity.findViewById<android.view.View>(R.id.aibo_wallpaper_cancel)!!.performClick()

        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
