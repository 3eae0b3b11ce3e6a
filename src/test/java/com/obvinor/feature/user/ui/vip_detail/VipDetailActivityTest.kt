package com.obvinor.feature.user.ui.vip_detail

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.repo.response.UserVipInfo
import com.obvinor.feature.user.ui.AccountServerRule
import com.obvinor.user.beans.VipPrivilegeItem
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import util.VipRepository

@RunWith(RobolectricTestRunner::class)
class VipDetailActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppPreferences.load(app)
        AppPreferences.store().vipPrivilege = null
        AppPreferences.store().vipInfo = UserVipInfo(level = 2)
    }

    @After
    fun tearDown() {
        AppPreferences.store().vipInfo = null
        AppPreferences.store().vipPrivilege = null
    }

    private fun start(): VipDetailActivity {
        val intent = Intent(app, VipDetailActivity::class.java)
        return Robolectric.buildActivity(VipDetailActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun opensOnTheUsersLevelWithTheServersPrivileges() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":[
            {"level":0},{"level":1,"maxEnergy":110},{"level":2,"maxEnergy":120,"remarkDays":30},{"level":3,"maxEnergy":130}]}"""))
        val activity = start()
        account.await { activity.binding.vpVipCard.adapter!!.count > 0 }
        assertEquals("/client/vip/GetVipPrivileges", account.server.takeRequest().path)
        assertEquals(4, activity.binding.vpVipCard.adapter!!.count)
        assertEquals(2, activity.binding.vpVipCard.currentItem)
        assertEquals("VIP 2 privileges", activity.binding.tvVipDetailPrivilegeTitle.text.toString())
        assertEquals(7, activity.binding.rlvVipPrivilegeList.adapter!!.itemCount)
        assertEquals("Renew VIP", activity.binding.tvVipDetailOpenVip.text.toString())
        // kept for the VIP centre
        assertEquals(120, VipRepository.getPrivilegeItem(app, 2)!!.maxEnergy)
    }

    @Test
    fun withoutTheServerTheKeptPrivilegesAreShown() {
        VipRepository.savePrivilegeItems(app, (0..1).map { VipPrivilegeItem().apply { level = it } })
        AppPreferences.store().vipInfo = null
        account.server.enqueue(MockResponse().setResponseCode(500))
        val activity = start()
        account.await { activity.binding.vpVipCard.adapter!!.count > 0 }
        assertEquals(2, activity.binding.vpVipCard.adapter!!.count)
        assertEquals("Without VIP", activity.binding.tvVipDetailPrivilegeTitle.text.toString())
        assertEquals(4, activity.binding.rlvVipPrivilegeList.adapter!!.itemCount)
        assertEquals("Open VIP", activity.binding.tvVipDetailOpenVip.text.toString())
    }
}
