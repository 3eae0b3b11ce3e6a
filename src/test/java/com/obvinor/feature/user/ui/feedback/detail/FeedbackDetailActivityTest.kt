package com.obvinor.feature.user.ui.feedback.detail

import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.response.FeedbackComment
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.ui.feedback.PhotoBrowserActivity
import com.obvinor.feature.user.ui.feedback.reply.FeedbackReplyActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackDetailActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppPreferences.load(app)
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.userName = "mika"
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                when (request.requestUrl!!.encodedPath) {
                    "/client/feedback/GetFeedbackDetail" -> """{"code":200,"body":{"issueIid":7,"content":"widget empty",
                        "issueLabels":["手机型号: Pixel 9","反馈类型: 提BUG","模块: 签到"],"qqNumber":"12345",
                        "attachment":["https://cdn.test/a.png","https://cdn.test/b.mp4"],"createTime":0}}"""
                    "/client/feedback/GetFeedbackComments" -> """{"code":200,"body":[
                        {"id":1,"body":"we look into it","isUser":false,"updateTime":0},
                        {"id":2,"body":"thanks","isUser":true,"updateTime":0}]}"""
                    else -> """{"code":404}"""
                }
            )
        }
    }

    @After
    fun tearDown() {
        AppPreferences.userEntity.userName = null
    }

    @Test
    fun showsTheIssueWithItsAnswersAndOpensItsAttachmentsAndTheReply() {
        val intent = Intent(app, FeedbackDetailActivity::class.java)
            .putExtra("args_feedback_issue_id", 7).putExtra("args_feedback_issue_state", false)
        val activity = Robolectric.buildActivity(FeedbackDetailActivity::class.java, intent).setup().visible().get()
        val list = activity.binding.dataList
        account.await { list.adapter!!.itemCount == 3 && list.childCount >= 1 }
        val content = list.getChildAt(0)
        fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Pixel 9", text(content, R.id.tv_feedback_detail_content_item_phone_model))
        assertEquals("签到", text(content, R.id.tv_feedback_detail_content_item_module))
        assertEquals("12345(QQ)", text(content, R.id.tv_feedback_detail_content_item_contracts))
        assertEquals("图片1\n视频1", text(content, R.id.tv_feedback_detail_content_item_attacht))
        val answers = (list.adapter as FeedbackDetailActivity.DetailAdapter).data.drop(1).map { it.data as FeedbackComment }
        assertEquals(listOf("客服", "mika"), answers.map { it.userName })

        val attach = content.findViewById<TextView>(R.id.tv_feedback_detail_content_item_attacht)!!
        val spans = (attach.text as Spanned).getSpans(0, attach.text.length, ClickableSpan::class.java)
        spans[0].onClick(attach)
        val photo = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoBrowserActivity::class.java.name, photo.component!!.className)
        assertEquals("https://cdn.test/a.png", photo.getStringExtra("photo_url"))

        activity.binding.commentButton.performClick()
        val reply = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackReplyActivity::class.java.name, reply.component!!.className)
        assertEquals(7, reply.getIntExtra("args_feedback_issue_id", -1))
    }
}
