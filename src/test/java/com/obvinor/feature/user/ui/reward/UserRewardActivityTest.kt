package com.obvinor.feature.user.ui.reward

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserRewardActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val server get() = account.server

    private val rewards = """{"code":200,"body":{"process":12,"max":30,
        "rewards":[{"name":"p10","max":10,"exchanged":false,"exchangeable":true,"id":"r10","rewardlist":["a"]},
                   {"name":"p20","max":20,"exchanged":false,"id":"r20","rewardlist":["b"]}],
        "exchanges":[{"id":"e1","name":"Badge","summary":"s","cover":"","progress":12,"max":30,"exchangeable":true}]}}"""

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.token = "t0k"
    }

    private fun start(): UserRewardActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserRewardActivity::class.java)
        return Robolectric.buildActivity(UserRewardActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun showsTheRewardsAndTheGapToTheNextOne() {
        server.enqueue(MockResponse().setBody(rewards))
        val activity = start()
        account.await { activity.binding.rlvUserRewardList.childCount > 0 }
        assertEquals("client/user/GetRewards", server.takeRequest().path!!.removePrefix("/"))
        assertEquals("8 more to the next reward", activity.binding.tvRewardNextValue.text.toString())
        val row = activity.binding.rlvUserRewardList.getChildAt(0)
        assertEquals("Badge", row.findViewById<TextView>(R.id.tv_user_reward_label)!!.text.toString())
        assertEquals("12/30", row.findViewById<TextView>(R.id.tv_reward_progress)!!.text.toString())
        assertEquals(2, activity.binding.rlvUserRewardProgress.adapter!!.itemCount)
    }

    @Test
    fun anExchangeAnsweredForAnotherRewardCountsAsFailed() {
        server.enqueue(MockResponse().setBody(rewards))
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{"id":"other","success":true}}}"""))
        val activity = start()
        account.await { activity.binding.rlvUserRewardList.childCount > 0 }
        val button = activity.binding.rlvUserRewardList.getChildAt(0).findViewById<Button>(R.id.btn_user_reward_status)!!
        button.performClick()
        account.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Exchange failed", ShadowToast.getTextOfLatestToast())
        server.takeRequest()
        assertEquals("rewardId=e1", server.takeRequest().body.readUtf8())
        assertFalse(activity.binding.rlvUserRewardList.adapter.let { (it as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data[0] as com.obvinor.feature.user.repo.response.UserRewardItem }.exchanged)
    }
}
