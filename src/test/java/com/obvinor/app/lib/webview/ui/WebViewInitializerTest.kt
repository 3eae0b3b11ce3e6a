package com.obvinor.app.lib.webview.ui

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewInitializerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun x5ServiceIsDeclaredAndRefusesBinding() {
        val intent = Intent(app, X5ProcessInitService::class.java)
        val info = app.packageManager.resolveService(intent, 0)
        assertEquals(X5ProcessInitService::class.java.name, info?.serviceInfo?.name)
        val service = Robolectric.buildService(X5ProcessInitService::class.java, intent).create().get()
        assertNull(service.onBind(intent))
    }

    @Test
    fun initializerSkipsX5OutsideMainProcess() {
        // Under the test runner the process is the JVM, not the app's main process.
        WebViewInitializer().create(app)
        assertNull(shadowOf(app).nextStartedService)
    }
}
