package com.obvinor.feature.user.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.ui.website.WebsiteActivity
import data.AppSession
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebsiteActivityTest {
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        AppSession.current().websiteToken = null
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun open(url: String): WebsiteActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebsiteActivity::class.java)
            .setData(Uri.parse(url))
        return Robolectric.buildActivity(WebsiteActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheWebPageAndSignsTheWebsiteIn() {
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","body":{"userId":7,"token":"t-1"}}"""))
        // A page of the app's own web host, which the test's server stands for.
        val page = server.url("/page").toString()
        val activity = open(page)
        val web: WebView = activity.binding.userWebsiteContent
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        shadowOf(web).webViewClient.onPageFinished(web, page)
        ShadowLooper.idleMainLooper()
        assertEquals("/client/user/website/login", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            if (AppSession.current().websiteToken != null) break
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertEquals("t-1", AppSession.current().websiteToken)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("t-1"))
        assertEquals(View.VISIBLE, web.visibility)
    }

    @Test
    fun aForeignPageIsNotHandedTheToken() {
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","body":{"userId":7,"token":"t-1"}}"""))
        val activity = open("https://example.org/page")
        val web: WebView = activity.binding.userWebsiteContent

        shadowOf(web).webViewClient.onPageFinished(web, "https://example.org/page")
        ShadowLooper.idleMainLooper()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            if (AppSession.current().websiteToken != null) break
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertEquals("t-1", AppSession.current().websiteToken)
        assertNull(shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun ignoresOtherSchemesAndKeepsNoTokenOnServerError() {
        server.enqueue(MockResponse().setBody("""{"code":500,"msg":"down"}"""))
        val activity = open("ftp://example.org/file")
        val web: WebView = activity.binding.userWebsiteContent
        assertNull(shadowOf(web).lastLoadedUrl)

        shadowOf(web).webViewClient.onPageFinished(web, "https://example.org/")
        ShadowLooper.idleMainLooper()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertNull(AppSession.current().websiteToken)
        assertNull(shadowOf(web).lastEvaluatedJavascript)
    }
}
