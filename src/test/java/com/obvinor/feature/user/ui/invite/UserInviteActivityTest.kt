package com.obvinor.feature.user.ui.invite

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInviteActivityTest {
    @get:Rule
    val account = AccountServerRule()

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.userName = "mika"
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                when (request.path!!.substringBefore('?').removePrefix("/")) {
                    "client/invitation/GetInvitationCodeCount" -> """{"code":200,"body":{"Value":3}}"""
                    "client/invitation/GetExchangeItems" -> """{"code":200,"body":{"rows":[
                        {"Decription":"Frame","InvitationExchangeItemId":"i1","NeedInvitationCount":5},
                        {"Decription":"Badge","InvitationExchangeItemId":"i2","NeedInvitationCount":1}]}}"""
                    "client/invitation/GetUserExchange" ->
                        """{"code":200,"body":{"Value":{"InvitationCount":2,"InvitationExchangeItemsToJson":"[\"i2\"]"}}}"""
                    else -> """{"code":404}"""
                }
            )
        }
    }

    @Test
    fun showsCodesLeftAndTheRewardsExchangedFirst() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserInviteActivity::class.java)
        val activity = Robolectric.buildActivity(UserInviteActivity::class.java, intent).setup().visible().get()
        val list = activity.binding.rlvInviteRewardList
        account.await { list.childCount > 0 && activity.binding.btnInviteCreateCode.isEnabled }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("剩余邀请码：3", activity.binding.tvInvitePlanCodeCount.text.toString())
        assertEquals("已成功邀请：2", activity.binding.tvInviteRewardInviteCount.text.toString())
        val first = list.getChildAt(0)
        assertEquals("Badge", first.findViewById<TextView>(R.id.tv_item_invite_exchange_name)!!.text.toString())
        val owned = first.findViewById<Button>(R.id.btn_item_invite_exchange_state)!!
        assertEquals("已拥有", owned.text.toString())
        assertFalse(owned.isEnabled)
        assertTrue(activity.binding.btnInviteCreateCode.isEnabled)
    }
}
