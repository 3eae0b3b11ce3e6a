package com.obvinor.feature.user.ui.bind_unbind

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindOrUnbindActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val server get() = account.server

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.phonenum = null
    }

    private fun bindPhone(): BindOrUnbindActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BindOrUnbindActivity::class.java)
            .putExtra("args_type", 1001)
        return Robolectric.buildActivity(BindOrUnbindActivity::class.java, intent).setup().get()
    }

    @Test
    fun aWrongPhoneIsRefusedBeforeAnyRequest() {
        val activity = bindPhone()
        assertEquals("绑定手机", activity.title)
        activity.binding.oldLayout.setContentText("12345")
        activity.binding.codeLayout.setContentText("0000")
        activity.binding.confirmButton.performClick()
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aBoundPhoneIsStoredAndEndsTheScreen() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"PhoneNumber":"13800000000"}}"""))
        val activity = bindPhone()
        activity.binding.oldLayout.setContentText("13800000000")
        activity.binding.codeLayout.setContentText("2468")
        activity.binding.confirmButton.performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13800000000", AppPreferences.userEntity.phonenum)
        assertEquals("phone=13800000000&code=2468", server.takeRequest().body.readUtf8())
    }
}
