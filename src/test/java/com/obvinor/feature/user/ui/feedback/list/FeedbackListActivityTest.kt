package com.obvinor.feature.user.ui.feedback.list

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.ui.feedback.detail.FeedbackDetailActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackListActivityTest {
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

    @Test
    fun listsTheUsersIssuesAndOpensOne() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"totalElements":2,"totalPages":1,"content":[
            {"issueIid":7,"issueState":"doing","content":"widget empty","createTime":0},
            {"issueIid":5,"issueState":"CLOSED","content":"crash","createTime":0}]}}"""))
        val intent = Intent(app, FeedbackListActivity::class.java)
        val activity = Robolectric.buildActivity(FeedbackListActivity::class.java, intent).setup().visible().get()
        val list = activity.binding.list
        account.await { list.childCount == 2 }
        assertEquals("/client/feedback/GetFeedbackList?page=0&size=10", account.server.takeRequest().path)
        val first = list.getChildAt(0)
        assertEquals("反馈编号: 7", first.findViewById<TextView>(R.id.tv_feedback_list_item_num)!!.text.toString())
        assertEquals("处理中", first.findViewById<TextView>(R.id.tv_feedback_list_item_status)!!.text.toString())
        assertEquals("已关闭", list.getChildAt(1).findViewById<TextView>(R.id.tv_feedback_list_item_status)!!.text.toString())
        // all issues are shown: no further page is asked for
        assertEquals(1, account.server.requestCount)

        first.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackDetailActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("args_feedback_issue_id", -1))
        assertFalse(next.getBooleanExtra("args_feedback_issue_state", true))
    }
}
