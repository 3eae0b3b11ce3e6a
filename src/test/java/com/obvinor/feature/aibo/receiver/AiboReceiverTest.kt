package com.obvinor.feature.aibo.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.AiboWallpaper
import com.obvinor.feature.aibo.AiboWallpaperTipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
    }

    @Test
    fun bootShowsNothingWhenTheDesktopAssistantWasNotInUse() {
        AiboWallpaper.wallpaperInUse = false
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, AiboReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(app).nextStartedActivity)
    }

    // At boot with the assistant in use the receiver asks WallpaperManager whether it still runs;
    // this Robolectric (4.18 on android-all 15) can't load WallpaperManager, so the tip it then
    // shows is started here directly.
    @Test
    fun tipIsStartedThroughItsPendingIntent() {
        AiboReceiver().showTipActivity(app)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AiboWallpaperTipActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
