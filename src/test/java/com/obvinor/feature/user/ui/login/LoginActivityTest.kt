package com.obvinor.feature.user.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.ui.security.UserSecurityActivity
import com.obvinor.feature.user.ui.sign_in.SignInActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.widget.TemplateItemLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val server get() = account.server

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
    }

    private fun Activity.view(id: Int): TextView = findViewById(id)!!

    private fun openAccountLogin(): Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.view(R.id.btn_login_account).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun emptyFormShowsTheTipAndSendsNothing() {
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_account_input).text = "  "
        activity.view(R.id.btn_login_account_login).performClick()
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun accountLoginSavesTheUserAndFinishes() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"t0k"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{}}}"""))
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_account_input).text = "neko@example.com"
        activity.view(R.id.tv_login_account_password).text = "abc"
        activity.view(R.id.btn_login_account_login).performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("t0k", AppPreferences.currentUser?.token)
        val login = server.takeRequest()
        assertEquals("/client/user/Login", login.path)
        // The password travels as its MD5 digest only.
        assertEquals("""{"Account":"neko@example.com","Password":"900150983cd24fb0d6963f7d28e17f72"}""", login.body.readUtf8())
        assertEquals("/client/user/GetUserInfo", server.takeRequest().path)
    }

    @Test
    fun leavingWhileTheLoginRunsShowsNoError() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"t0k"}}""")
            .setHeadersDelay(5, TimeUnit.SECONDS))
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        val activity = controller.get()
        activity.view(R.id.btn_login_account).performClick()
        ShadowLooper.idleMainLooper()
        activity.view(R.id.tv_login_account_input).text = "neko"
        activity.view(R.id.tv_login_account_password).text = "abc"
        activity.view(R.id.btn_login_account_login).performClick()
        assertNotNull(server.takeRequest(2, TimeUnit.SECONDS))
        controller.pause().stop().destroy()
        account.await { ShadowToast.getTextOfLatestToast() != null }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginScreensShowTheirWords() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        assertEquals("账号登录", activity.view(R.id.btn_login_account).text.toString())
        assertEquals("注册账号", activity.view(R.id.btn_login_register).text.toString())
        activity.view(R.id.btn_login_account).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("手机号/邮箱/用户名", activity.view(R.id.tv_login_account_input).hint.toString())
        assertEquals("请输入密码", activity.view(R.id.tv_login_account_password).hint.toString())
        val login = activity.view(R.id.btn_login_account_login)
        assertEquals("登录", login.text.toString())
        assertTrue(login.top >= activity.view(R.id.tv_login_account_forget_pswd).bottom)
    }

    @Test
    fun passwordLoginOpensTheUserScreensSignedIn() {
        UserEntity.reset()
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"t0k"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{}}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"IsSign":false,"ContinuousSignDays":2}}"""))
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_account_input).text = "neko"
        activity.view(R.id.tv_login_account_password).text = "abc"
        activity.view(R.id.btn_login_account_login).performClick()
        account.await { activity.isFinishing }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val security = Robolectric.buildActivity(UserSecurityActivity::class.java,
            Intent(context, UserSecurityActivity::class.java)).setup().get()
        assertFalse(security.isFinishing)
        assertEquals("neko", security.binding.layoutSecurityAccount.contentText)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, Intent(context, SignInActivity::class.java)).setup().get()
        account.await { signIn.binding.btnSignIn.isEnabled }
        assertEquals("立即签到", signIn.binding.btnSignIn.text.toString())
        val provider = Uri.parse("content://com.obvinor.mimikkoui.user.provider")
        assertTrue(context.contentResolver.call(provider, "method_login_status", null, null)!!.getBoolean("args_value"))
    }

    @Test
    fun failedLoginShowsTheServerMessageAndKeepsTheScreen() {
        server.enqueue(MockResponse().setBody("""{"code":8,"msg":"wrong password"}"""))
        AppPreferences.saveUser(null)
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_account_input).text = "neko"
        activity.view(R.id.tv_login_account_password).text = "x"
        activity.view(R.id.btn_login_account_login).performClick()
        account.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        assertNull(AppPreferences.currentUser)
    }

    @Test
    fun fastLoginAsksTheServerForACodeAndShowsItsRefusal() {
        server.enqueue(MockResponse().setBody("""{"code":9,"msg":"too many codes"}"""))
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_way_fast).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<TemplateItemLayout>(R.id.layout_fast_login_input_phone)!!.setContentText("13800000000")
        activity.view(R.id.tv_fast_login_send_code).performClick()
        account.await { ShadowToast.getTextOfLatestToast() == "too many codes" }
        assertEquals("too many codes", ShadowToast.getTextOfLatestToast())
        assertEquals("/client/user/SendLoginCode?account=13800000000", server.takeRequest().path)
    }

    private fun Activity.input(id: Int, text: String) =
        findViewById<TemplateItemLayout>(id)!!.setContentText(text)

    /** [button] shows [text] under the input card [card], which stands below the top. */
    private fun Activity.assertBelow(card: Int, button: Int, text: String) {
        val below = view(button)
        assertEquals(text, below.text.toString())
        assertTrue(findViewById<View>(card)!!.top > 0)
        assertTrue(below.top >= findViewById<View>(card)!!.bottom)
    }

    @Test
    fun fastLoginCodeIsVerifiedAndSignsTheUserIn() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"c0de"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{}}}"""))
        val activity = openAccountLogin()
        activity.view(R.id.tv_login_way_fast).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("验证码登录", activity.view(R.id.tv_login_fast_login_title).text.toString())
        activity.assertBelow(R.id.layout_fast_login_input_phone_wrap, R.id.tv_fast_login_send_code, "获取验证码")
        activity.input(R.id.layout_fast_login_input_phone, "13800000000")
        activity.view(R.id.tv_fast_login_send_code).performClick()
        account.await { activity.findViewById<View>(R.id.layout_input_verify_code) != null }
        assertEquals("输入验证码", activity.view(R.id.tv_verify_code_title).text.toString())
        activity.assertBelow(R.id.layout_input_verify_code_wrap, R.id.btn_verify_code_confirm, "确定")
        activity.input(R.id.layout_input_verify_code, "1234")
        activity.view(R.id.btn_verify_code_confirm).performClick()
        account.await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c0de", AppPreferences.currentUser?.token)
        assertEquals("/client/user/SendLoginCode?account=13800000000", server.takeRequest().path)
        val verify = server.takeRequest()
        assertEquals("/client/user/LoginByCode", verify.path)
        assertEquals("account=13800000000&code=1234&type=4", verify.body.readUtf8())
    }

    @Test
    fun registerVerifiesTheCodeThenSendsTheNewAccount() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"8","UserName":"u8","Token":"r3g"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{}}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"UserId":"8","UserName":"neko"}}"""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.view(R.id.btn_login_register).performClick()
        ShadowLooper.idleMainLooper()
        activity.input(R.id.layout_register_input, "13800000000")
        activity.view(R.id.btn_register_send_code).performClick()
        account.await { activity.findViewById<View>(R.id.layout_input_verify_code) != null }
        activity.input(R.id.layout_input_verify_code, "5678")
        activity.view(R.id.btn_verify_code_confirm).performClick()
        account.await { activity.findViewById<View>(R.id.layout_register_user_id) != null }
        assertEquals("设置用户名和密码", activity.findViewById<TextView>(R.id.tv_register_subtitle)?.text?.toString())
        activity.input(R.id.layout_register_user_id, "neko")
        activity.input(R.id.layout_register_user_password, "abc")
        activity.input(R.id.layout_register_password_again, "abc")
        activity.view(R.id.btn_register_confirm).performClick()
        account.await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("neko", AppPreferences.userEntity.userName)
        assertEquals("/client/user/SendRegisterCode?account=13800000000", server.takeRequest().path)
        val verify = server.takeRequest()
        assertEquals("/client/user/RegisterByCode", verify.path)
        assertEquals("account=13800000000&code=5678&type=0", verify.body.readUtf8())
        assertEquals("/client/user/GetUserInfo", server.takeRequest().path)
        val register = server.takeRequest()
        assertEquals("/client/user/Register", register.path)
        assertTrue(register.body.readUtf8().startsWith("""{"UserName":"neko","Password":"900150983cd24fb0d6963f7d28e17f72""""))
    }
}
