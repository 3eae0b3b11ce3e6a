package com.obvinor.feature.user.ui.feedback

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoBrowserActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsThePictureAndClosesWithoutOne() {
        val picture = File(app.cacheDir, "answer.png")
        picture.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, PhotoBrowserActivity::class.java)
            .putExtra(PhotoBrowserActivity.EXTRA_PHOTO_URL, picture.absolutePath)
        val activity = Robolectric.buildActivity(PhotoBrowserActivity::class.java, intent).setup().visible().get()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (activity.binding.progressBar.visibility == View.GONE) break
            Thread.sleep(20)
        }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertNotNull(activity.binding.photoView.drawable)

        val empty = Robolectric.buildActivity(PhotoBrowserActivity::class.java,
            Intent(app, PhotoBrowserActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
