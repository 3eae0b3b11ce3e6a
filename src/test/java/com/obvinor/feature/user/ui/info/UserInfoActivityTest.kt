package com.obvinor.feature.user.ui.info

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.repo.response.UserInfo
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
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
class UserInfoActivityTest {
    @get:Rule
    val account = AccountServerRule()

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.extraInfo = null
    }

    @Test
    fun showsTheProfileTheServerSends() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":{"UserName":"Miru",
            "Sex":2,"Region":"Kyoto","Identity":0,"Birthday":"2001-05-04T00:00:00","Signature":"hello"}}}"""))
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().visible().get()
        val b = activity.binding
        account.await { b.layoutUserInfoUserName.contentText == "Miru" }
        assertEquals("/client/user/GetUserInfo", account.server.takeRequest().path)
        assertEquals("女", b.layoutUserInfoSex.contentText)
        assertEquals("Kyoto", b.layoutUserInfoRegion.contentText)
        assertEquals("学生党", b.layoutUserInfoIdentity.contentText)
        assertEquals("2001-05-04", b.layoutUserInfoBirthday.contentText)
        assertEquals("hello", AppPreferences.userEntity.extraInfo?.signature)
    }

    @Test
    fun aFormMatchingTheCachedProfileIsUnchanged() {
        val vm = UserInfoViewModel(ApplicationProvider.getApplicationContext<Application>())
        assertFalse(vm.isInfoChanged("女", "", "", "", ""))
        AppPreferences.userEntity.extraInfo = UserInfo(sex = 1, region = "Kyoto", birthday = "2001-05-04", identity = 1)
        assertFalse(vm.isInfoChanged("男", "Kyoto", "工作党", "2001-05-04", ""))
        assertTrue(vm.isInfoChanged("男", "Kyoto", "工作党", "2001-05-04", "new"))
    }
}
