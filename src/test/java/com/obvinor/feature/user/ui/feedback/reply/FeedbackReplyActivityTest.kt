package com.obvinor.feature.user.ui.feedback.reply

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class FeedbackReplyActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppPreferences.load(app)
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.userName = "mika"
    }

    @After
    fun tearDown() {
        AppPreferences.userEntity.userName = null
    }

    private fun resultMessage(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aRefusedReplyCanBeSentAgainAndAnAcceptedOneClosesTheScreen() {
        val intent = Intent(app, FeedbackReplyActivity::class.java).putExtra("args_feedback_issue_id", 7)
        val activity = Robolectric.buildActivity(FeedbackReplyActivity::class.java, intent).setup().visible().get()
        activity.binding.contentLayout.findViewById<EditText>(R.id.et_user_input_content)!!
            .setText("it still happens after the update")

        account.server.enqueue(MockResponse().setBody("""{"code":500,"msg":"busy"}"""))
        activity.binding.requestButton.performClick()
        account.await { ShadowDialog.getLatestDialog() != null }
        assertEquals("反馈提交失败，请稍后再试", resultMessage())
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()

        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":"ok"}}"""))
        activity.binding.requestButton.performClick()
        account.await { account.server.requestCount == 2 && resultMessage() == "反馈已提交，感谢阁下" }
        account.server.takeRequest()
        val form = URLDecoder.decode(account.server.takeRequest().body.readUtf8(), "UTF-8")
        assertTrue(form, form.contains("issueIid=7"))
        assertTrue(form, form.contains("body=it still happens after the update"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
