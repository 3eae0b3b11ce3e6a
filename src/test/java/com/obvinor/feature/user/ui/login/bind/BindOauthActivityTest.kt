package com.obvinor.feature.user.ui.login.bind

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.widget.TemplateItemLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import util.ThirdPartyType
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BindOauthActivityTest {
    @get:Rule
    val account = AccountServerRule()

    @Test
    fun logsInThenBindsTheQqAccountToTheUser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppPreferences.load(app)
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path) {
                    "/client/user/Login" -> """{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"t0k"}}"""
                    "/client/user/BindThirdParty" -> """{"code":200,"body":{"UserId":"7","UserName":"neko"}}"""
                    else -> """{"code":200,"body":{"Value":{}}}"""
                }
            )
        }
        // Started as the account login's bind dialog starts it, with the OAuth form of a QQ sign-in.
        val form = OAuthLoginForm(ThirdPartyType.QQ, "qq-open", "acc", "NekoQQ")
        val intent = Intent(app, BindOauthActivity::class.java).putExtra("args_value", form)
        val activity = Robolectric.buildActivity(BindOauthActivity::class.java, intent).setup().get()
        activity.findViewById<TemplateItemLayout>(R.id.layout_bind_oauth_user)!!.setContentText("neko")
        activity.findViewById<TemplateItemLayout>(R.id.layout_bind_oauth_password)!!.setContentText("abc")
        activity.findViewById<View>(R.id.btn_bind_oauth_login)!!.performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("qq-open", AppPreferences.userEntity.qqOpenid)
        assertEquals("NekoQQ", AppPreferences.userEntity.qqName)
        val bind = generateSequence { account.server.takeRequest(0, TimeUnit.SECONDS) }
            .first { it.path == "/client/user/BindThirdParty" }
        assertTrue(bind.body.readUtf8().startsWith("type=qq&openid=qq-open&accesstoken=acc&qqname=NekoQQ&"))
    }

    @Test
    fun aFailedBindKeepsTheUserLoggedIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppPreferences.load(app)
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path) {
                    "/client/user/Login" -> """{"code":200,"body":{"UserId":"7","UserName":"neko","Token":"t0k"}}"""
                    "/client/user/BindThirdParty" -> """{"code":500,"msg":"already bound"}"""
                    else -> """{"code":200,"body":{"Value":{}}}"""
                }
            )
        }
        val form = OAuthLoginForm(ThirdPartyType.QQ, "qq-open", "acc", "NekoQQ")
        val intent = Intent(app, BindOauthActivity::class.java).putExtra("args_value", form)
        val activity = Robolectric.buildActivity(BindOauthActivity::class.java, intent).setup().get()
        activity.findViewById<TemplateItemLayout>(R.id.layout_bind_oauth_user)!!.setContentText("neko")
        activity.findViewById<TemplateItemLayout>(R.id.layout_bind_oauth_password)!!.setContentText("abc")
        activity.findViewById<View>(R.id.btn_bind_oauth_login)!!.performClick()
        account.await { ShadowToast.getTextOfLatestToast() == "already bound" }
        assertEquals("already bound", ShadowToast.getTextOfLatestToast())
        assertEquals("t0k", AppPreferences.userEntity.token)
    }
}
