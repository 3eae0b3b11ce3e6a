package com.obvinor.feature.user.ui.set_password

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.ui.find_password.FindPasswordActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.obvinor.feature.user.ui.AccountServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetPasswordActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val server get() = account.server

    @Before
    fun setUp() {
        UserEntity.token = "t0k"
        UserEntity.isModifyPswd = false
    }

    private fun open(): SetPasswordActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SetPasswordActivity::class.java)
            .putExtra("args_type", 1201)
        return Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun settingAPasswordShowsItsTitleAndChecksBothEntriesMatch() {
        val activity = open()
        assertEquals("设置密码", activity.title)
        assertEquals(View.GONE, activity.binding.oldPasswordLayout.visibility)
        activity.binding.newPasswordLayout.setContentText("abc123")
        activity.binding.newAgainLayout.setContentText("abc124")
        activity.binding.confirmButton.performClick()
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aSetPasswordEndsTheScreenAndMarksItModified() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{}}"""))
        val activity = open()
        activity.binding.newPasswordLayout.setContentText("abc123")
        activity.binding.newAgainLayout.setContentText("abc123")
        activity.binding.confirmButton.performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(UserEntity.isModifyPswd)
        val request = server.takeRequest()
        assertEquals("/client/user/SetPassword", request.path)
        assertEquals("password=abc123", request.body.readUtf8())
    }

    @Test
    fun forgotPasswordEmailOptionOpensTheEmailWay() {
        UserEntity.phonenum = "13800000000"
        UserEntity.email = "neko@example.com"
        val intent = Intent(ApplicationProvider.getApplicationContext(), SetPasswordActivity::class.java)
            .putExtra("args_type", 1200)
        val activity = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        (activity.binding.oldPasswordLayout.realRightView as TextView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("通过手机找回", dialog.findViewById<TextView>(R.id.tv_security_dialog_option_1)!!.text.toString())
        val email = dialog.findViewById<TextView>(R.id.tv_security_dialog_option_2)!!
        assertEquals("通过邮箱找回", email.text.toString())
        email.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FindPasswordActivity::class.java.name, next.component!!.className)
        assertEquals(1301, next.getIntExtra("args_type", 0))
    }
}
