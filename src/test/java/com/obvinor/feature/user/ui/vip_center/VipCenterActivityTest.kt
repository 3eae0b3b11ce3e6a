package com.obvinor.feature.user.ui.vip_center

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.google.gson.Gson
import com.obvinor.feature.market.MarketActivity
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.response.User
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.feature.user.ui.login.LoginActivity
import com.obvinor.user.beans.VipPrivilegeItem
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
import session.UserResolver
import util.VipRepository

@RunWith(RobolectricTestRunner::class)
class VipCenterActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppPreferences.load(app)
        AppPreferences.store().vipInfo = null
        VipRepository.savePrivilegeItems(app, (0..3).map { level ->
            VipPrivilegeItem().apply { this.level = level; maxEnergy = 100 + level * 10 }
        })
    }

    @After
    fun tearDown() {
        AppPreferences.currentUser = null
        AppPreferences.store().vipInfo = null
    }

    private fun signIn() {
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
    }

    private fun start(): VipCenterActivity {
        val intent = Intent(app, VipCenterActivity::class.java)
        return Robolectric.buildActivity(VipCenterActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun showsTheLevelAndPrivilegesOfASignedInVip() {
        signIn()
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"level":2,
            "expireTime":"2027-01-31 10:00:00","isValid":true,"vipActiveDays":40,"residualInvitationCodes":3}}"""))
        val activity = start()
        account.await { activity.binding.tvVipCenterLevel.text.toString() == "VIP 2" }
        assertEquals("/client/vip/GetVipInfo", account.server.takeRequest().path)
        assertEquals("VIP 2", activity.binding.tvVipCenterLevel.text.toString())
        assertEquals("Valid until 2027.01.31", activity.binding.tvVipCenterLevelSub.text.toString())
        assertEquals("Max energy +120", activity.binding.layoutVipPrivilege.tvVipItemMaxEnergy.text.toString())
        assertEquals("3 codes", activity.binding.layoutVipExtraInfoThird.primaryView.text.toString())
        // a VIP who can't upgrade has no button
        assertEquals(View.GONE, activity.binding.layoutVipPrivilege.tvVipOpenPrivilege.visibility)
    }

    @Test
    fun aLogoutThroughTheUserProviderLeavesAGuest() {
        AppPreferences.saveUser(Gson().fromJson("""{"Token":"t-1"}""", User::class.java))
        app.contentResolver.call(Uri.parse("content://com.obvinor.mimikkoui.user.provider"), "method_logout", null, null)
        val activity = start()
        assertEquals("Not a VIP yet", activity.binding.tvVipCenterLevel.text.toString())
        assertFalse(UserResolver(app).isLoggedIn())
        assertEquals(0, account.server.requestCount)
    }

    @Test
    fun aGuestSeesTheTopPrivilegesAndIsSentToSignInByTheLottery() {
        val activity = start()
        assertEquals("Not a VIP yet", activity.binding.tvVipCenterLevel.text.toString())
        assertEquals("Max energy +130", activity.binding.layoutVipPrivilege.tvVipItemMaxEnergy.text.toString())
        activity.binding.layoutVipLottery.root.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(0, account.server.requestCount)
    }

    @Test
    fun openingVipGoesToTheStoresVipPage() {
        signIn()
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"level":0}}"""))
        val activity = start()
        account.await { account.server.requestCount > 0 }
        val button = activity.binding.layoutVipPrivilege.tvVipOpenPrivilege
        assertEquals("Open VIP", button.text.toString())
        button.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MarketActivity::class.java.name, next.component!!.className)
        assertEquals("/vip", next.getStringExtra(MarketActivity.INIT_PATH_EXTRA))
    }

    @Test
    fun aWelfareAlreadyTakenIsToldApartFromAFailure() {
        signIn()
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"level":1,"isValid":true}}"""))
        account.server.enqueue(MockResponse().setBody("""{"code":268,"msg":"taken"}"""))
        val activity = start()
        account.await { activity.binding.tvVipCenterLevel.text.toString() == "VIP 1" }
        activity.binding.layoutVipWelfare.root.performClick()
        account.await { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_user_message)!!
        account.await { message.text.isNotEmpty() }
        account.server.takeRequest()
        assertEquals("/client/vip/GetWelfare", account.server.takeRequest().path)
        assertTrue(message.text.toString().startsWith("Welfare already received"))
    }
}
