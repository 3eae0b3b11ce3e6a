package com.obvinor.feature.user.ui.scan

import android.Manifest
import android.widget.TextView
import com.obvinor.feature.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    @Test
    fun startsOnTheBarcodeViewAndAsksForTheCamera() {
        val controller = Robolectric.buildActivity(ScanActivity::class.java).setup()
        val activity = controller.get()
        // the preview waits for the camera permission; the viewfinder's status and the album item show
        val status = activity.findViewById<TextView>(R.id.zxing_status_view)
        assertEquals(activity.getString(R.string.zxing_msg_default_status), status!!.text.toString())
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNotNull(shadowOf(activity).optionsMenu.findItem(R.id.user_scan))
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
