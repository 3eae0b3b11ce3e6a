package com.obvinor.app.feature.life.ui.ai

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import com.obvinor.app.feature.life.repo.LifeAiDatabase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiniMaxActivityTest {

    private val server = MockWebServer().apply {
        // Each test starts with an empty chat.
        LifeAiDatabase.instance = null
        ApplicationProvider.getApplicationContext<Application>().deleteDatabase("life_ai.db")
        start()
        System.setProperty("obvinor.api.base", url("/").toString())
    }

    @get:Rule
    val compose = createAndroidComposeRule<MiniMaxActivity>()

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    @Test
    fun aSentMessageGoesToTheServerAndItsAnswerIsShown() {
        server.enqueue(MockResponse().setBody("""{"content":"你好，我在"}"""))
        compose.onNodeWithTag("ai_input").performTextInput("在吗")
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("发送").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("发送").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("你好，我在")).fetchSemanticsNodes().isNotEmpty() }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/life/ai/chat", request.path)
        val message = JSONObject(request.body.readUtf8()).getJSONArray("messages").getJSONObject(0)
        assertEquals("user", message.getString("role"))
        assertEquals("在吗", message.getString("content"))
    }
}

