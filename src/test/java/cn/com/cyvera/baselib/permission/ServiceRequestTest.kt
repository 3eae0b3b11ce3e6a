package cn.com.cyvera.baselib.permission

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceRequestTest {

    @Test
    fun mediaProjectionRequestAsksForCaptureAndHandsBackTheResult() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val results = mutableListOf<Int>()
        ServiceRequest.requestService(app, "media_projection") { code, _ -> results += code }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ServiceRequest::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(ServiceRequest::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ServiceRequest.requestCounter, capture.requestCode)

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // The callback runs once, and the screen closes.
        assertEquals(listOf(Activity.RESULT_OK), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun requestWithoutServiceClosesAfterASecond() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ServiceRequest::class.java)
        val activity = Robolectric.buildActivity(ServiceRequest::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(activity.isFinishing)
    }
}
