package com.obvinor.feature.aibo.host

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvinor.lib.cyborg.host.CyborgService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboServiceTest {

    @Test
    fun wallpaperServiceStartsWithItsLinkAndCreatesAnEngineOverTheSavedWallpaper() {
        val controller = Robolectric.buildService(AiboService::class.java).create()
        val service = controller.get()
        try {
            assertNotNull(service.link)
            assertTrue(service.onCreateEngine() is CyborgService.CyborgEngine)
            val app = ApplicationProvider.getApplicationContext<Application>()
            assertEquals(
                Uri.fromFile(File(app.getExternalFilesDir("wallpapers"), "wallpaper.webp")),
                service.environment
            )
        } finally {
            controller.destroy()
        }
    }
}
