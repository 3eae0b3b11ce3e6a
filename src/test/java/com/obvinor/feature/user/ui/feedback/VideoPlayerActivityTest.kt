package com.obvinor.feature.user.ui.feedback

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.obvinor.feature.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun playsTheGivenVideoAndClosesWithoutOne() {
        val video = Uri.fromFile(File(app.cacheDir, "answer.mp4"))
        val intent = Intent(app, VideoPlayerActivity::class.java).setData(video)
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        val player = controller.get().findViewById<StyledPlayerView>(R.id.player_view)!!.player!!
        try {
            assertEquals(video, player.currentMediaItem!!.localConfiguration!!.uri)
            assertTrue(player.playWhenReady)
        } finally {
            controller.pause().stop().destroy()
            player.release()
        }

        val empty = Robolectric.buildActivity(VideoPlayerActivity::class.java,
            Intent(app, VideoPlayerActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
