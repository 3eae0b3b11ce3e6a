package com.obvinor.feature.user.ui.find_password

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.widget.TemplateItemLayout
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindPasswordActivityTest {
    @get:Rule
    val account = AccountServerRule()

    @Test
    fun resettingByPhoneSendsTheNewPasswordAndCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppPreferences.load(app)
        // Not signed in: an earlier test may have left a token in the shared preference object.
        AppPreferences.userEntity.token = null
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"7","UserName":"neko"}}"""))
        // Started as the login screen's "forget password" option starts it for the phone way.
        val intent = Intent(app, FindPasswordActivity::class.java).putExtra("args_type", 1302)
        val activity = Robolectric.buildActivity(FindPasswordActivity::class.java, intent).setup().get()
        fun field(id: Int) = activity.findViewById<TemplateItemLayout>(id)!!
        field(R.id.layout_security_find_pswd_way).setContentText("13800000000")
        field(R.id.layout_security_find_pswd_code).setContentText("1234")
        field(R.id.layout_security_find_pswd_new).setContentText("secret")
        field(R.id.layout_security_find_pswd_new_again).setContentText("secret")
        activity.findViewById<View>(R.id.btn_find_pswd_confirm)!!.performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast())
        val request = account.server.takeRequest()
        assertEquals("/client/user/ResetPasswordByPhone", request.path)
        assertEquals("phone=13800000000&code=1234&password=secret", request.body.readUtf8())
    }
}
