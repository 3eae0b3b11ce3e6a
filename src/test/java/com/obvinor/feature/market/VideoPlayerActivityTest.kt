package com.obvinor.feature.market

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun playsTheGivenVideoAndClosesWithoutOne() {
        val controller = Robolectric.buildActivity(
            VideoPlayerActivity::class.java,
            Intent(app, VideoPlayerActivity::class.java).setData(Uri.parse("file:///sdcard/preview.mp4"))
        ).setup()
        val activity = controller.get()
        assertNotNull(activity.player)
        assertSame(activity.player, activity.binding.playerView.player)
        controller.pause().stop().destroy()

        val empty = Robolectric.buildActivity(
            VideoPlayerActivity::class.java, Intent(app, VideoPlayerActivity::class.java)
        ).create().get()
        assertTrue(empty.isFinishing)
    }
}
