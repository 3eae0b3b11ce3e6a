package com.obvinor.mimikkoui.share

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareActivityTest {

    private fun intentOf(message: ShareMessage?): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        return Intent(app, ShareActivity::class.java).also { intent ->
            message?.let { intent.putExtra("args_key_share_msg", it) }
        }
    }

    @Test
    fun linkShareShowsDialogAndReportsUnavailablePlatform() {
        val message = ShareMessage(ShareInfo("title", "desc", null, "https://example.invalid/a"), null, "hello")
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intentOf(message)).setup().get()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.tv_share_message)!!
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("hello", text.text.toString())

        dialog.findViewById<View>(R.id.item_share_qq)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.app_share_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nothingToShareFinishesWithFailure() {
        val noContent = ShareMessage(null, "/no/such/file.png", "hello")
        for (message in listOf(null, noContent)) {
            val activity = Robolectric.buildActivity(ShareActivity::class.java, intentOf(message)).create().get()
            assertTrue(activity.isFinishing)
            assertEquals(activity.getString(R.string.app_share_failed), ShadowToast.getTextOfLatestToast())
        }
    }
}
