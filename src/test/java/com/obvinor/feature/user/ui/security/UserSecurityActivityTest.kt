package com.obvinor.feature.user.ui.security

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.ui.bind_unbind.BindOrUnbindActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserSecurityActivityTest {

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.apply {
            token = "t0k"
            userName = "mika"
            phonenum = "13800000000"
            email = null
            qqOpenid = "qq-open"
            qqName = "mika-qq"
            wxOpenid = null
            isModifyPswd = true
        }
    }

    private fun start(): UserSecurityActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserSecurityActivity::class.java)
        return Robolectric.buildActivity(UserSecurityActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheAccountAndItsBindings() {
        val b = start().binding
        assertEquals("mika", b.layoutSecurityAccount.contentText)
        assertEquals("修改密码", (b.layoutSecurityAccount.realRightView as TextView).text.toString())
        assertEquals("13800000000", b.layoutSecurityPhone.contentText)
        assertEquals("绑定", (b.layoutSecurityEmail.realRightView as TextView).text.toString())
        assertEquals("mika-qq", b.layoutSecurityQq.contentText)
        assertEquals("解绑", (b.layoutSecurityQq.realRightView as TextView).text.toString())
        assertEquals("绑定", (b.layoutSecurityWechat.realRightView as TextView).text.toString())
    }

    @Test
    fun unbindingQqWithOnlyAPhoneVerifiesByPhone() {
        val activity = start()
        activity.binding.layoutSecurityQq.realRightView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BindOrUnbindActivity::class.java.name, next.component!!.className)
        assertEquals(1101, next.getIntExtra("args_type", 0))
    }
}
