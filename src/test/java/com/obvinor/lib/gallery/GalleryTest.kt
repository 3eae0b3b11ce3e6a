package com.obvinor.lib.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.megami.R
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.async
import ld.CropContract
import ld.CropOptions
import org.junit.Assert.assertEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalleryTest {

    private val app: android.app.Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Kotpref.init(app)
    }

    private fun image(w: Int, h: Int): Uri {
        val file = File(app.cacheDir, "src.png")
        file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun cropActivityShowsItsControlsAndWritesTheCrop() {
        val out = File(app.cacheDir, "out.jpg")
        val intent = CropContract().createIntent(app, CropOptions(image(400, 200), Uri.fromFile(out), 50, 50))
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.p02_crop_rotate), activity.findViewById<TextView>(R.id.text_view_rotate)!!.text.toString())
        assertNotNull(activity.findViewById(R.id.toolbar))
        activity.findViewById<TextView>(R.id.menu_crop)!!.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Uri.fromFile(out), CropContract().parseResult(shadowOf(activity).resultCode, result))
        val bitmap = BitmapFactory.decodeFile(out.path)
        assertEquals(50, bitmap.width)
        assertEquals(50, bitmap.height)
    }

    @Test
    fun galleryProviderSharesCachedImages() {
        val file = File(app.cacheDir, "avatars/a.jpg").apply { parentFile!!.mkdirs(); writeText("img") }
        val uri = androidx.core.content.FileProvider.getUriForFile(app, "com.obvinor.mimikkoui.gallery.provider", file)
        assertEquals("content", uri.scheme)
        assertEquals("img", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun cropFailureComesBackAsNoImage() {
        val intent = Intent(app, CropActivity::class.java)
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val result = shadowOf(activity).resultIntent
        assertTrue(result.hasExtra(UCrop.EXTRA_ERROR))
        assertNull(CropContract().parseResult(shadowOf(activity).resultCode, result))
    }

    @Test
    fun pickImagePicksThenCropsSquare() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val picked = image(10, 10)
        val result = activity.lifecycleScope.async { pickImage(activity, "avatars", 64, 64) }
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(picked, crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        assertEquals(64, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0))
        val destination = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        assertTrue(destination.path!!.contains("/avatars/"))
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(destination, result.getCompleted())
    }

    @Test
    fun cancelledPickEndsWithoutCrop() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val result = activity.lifecycleScope.async { pickImage(activity, "avatars", 64, 64) }
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(result.getCompleted())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
