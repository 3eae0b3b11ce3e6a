package com.obvinor.feature.user.ui.sign_in

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.ui.login.LoginActivity
import com.obvinor.feature.user.ui.resign_in.ResignInActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val server get() = account.server

    private fun open(): SignInActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SignInActivity::class.java)
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSignedInUserSeesTodaysStatusAndTheStreak() {
        UserEntity.token = "t0k"
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"IsSign":true,"ContinuousSignDays":5}}"""))
        val activity = open()
        val binding = activity.binding
        account.await { binding.tvContinuousSignDays.text.isNotEmpty() }
        assertEquals("已连续签到 5 天", binding.tvContinuousSignDays.text.toString())
        assertEquals("今日已签到", binding.btnSignIn.text.toString())
        assertFalse(binding.btnSignIn.isEnabled)
        assertTrue(binding.signItemSignCardBtn.isEnabled)
        assertEquals("/client/user/GetUserSignedInformation", server.takeRequest().path)

        binding.signItemResignBtn.performClick()
        assertEquals(ResignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signingInShowsTheCardAndAddsADayToTheStreak() {
        UserEntity.token = "t0k"
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"IsSign":false,"ContinuousSignDays":2}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Reward":1,"GetCoin":2,"GetExp":3,"Name":"n","Description":"d"}}"""))
        val activity = open()
        val binding = activity.binding
        account.await { binding.btnSignIn.isEnabled && binding.tvContinuousSignDays.text.isNotEmpty() }
        assertEquals("立即签到", binding.btnSignIn.text.toString())
        binding.btnSignIn.performClick()
        account.await { !binding.btnSignIn.isEnabled }
        assertEquals("今日已签到", binding.btnSignIn.text.toString())
        assertEquals("已连续签到 3 天", binding.tvContinuousSignDays.text.toString())
        server.takeRequest()
        val signIn = server.takeRequest()
        assertEquals("POST /client/user/SignIn", "${signIn.method} ${signIn.path}")
    }

    @Test
    fun withoutATokenTheLoginScreenOpensInstead() {
        UserEntity.token = null
        val activity = open()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
