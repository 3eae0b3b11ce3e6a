package com.obvinor.feature.user.ui.title

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTitleActivityTest {
    @get:Rule
    val account = AccountServerRule()

    @Before
    fun setUp() {
        AppPreferences.load(ApplicationProvider.getApplicationContext())
        AppPreferences.userEntity.token = "t0k"
    }

    @Test
    fun groupsTheTitlesWornOwnedAndMissing() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"rows":[
            {"TitleId":"a","Name":"Early bird","IsOwn":false},
            {"TitleId":"b","Name":"Reader","IsOwn":true},
            {"TitleId":"c","Name":"Collector","IsOwn":true,"SelectIndex":1}]}}"""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserTitleActivity::class.java)
        val activity = Robolectric.buildActivity(UserTitleActivity::class.java, intent).setup().visible().get()
        val list = activity.binding.rlvUserTitles
        account.await { list.childCount > 0 }
        assertEquals("/client/title/GetUserTitles?offset=0&limit=200", account.server.takeRequest().path)
        val first = list.getChildAt(0).findViewById<TextView>(R.id.tv_title_title)!!
        assertEquals("佩戴中", first.text.toString())
        val names = (list.adapter as UserTitleActivity.UserTitleAdapter).data.map { it.getUserTitle().name }
        assertEquals(listOf("佩戴中", "Collector", "已拥有", "Reader", "未获得", "Early bird"), names)
    }
}
