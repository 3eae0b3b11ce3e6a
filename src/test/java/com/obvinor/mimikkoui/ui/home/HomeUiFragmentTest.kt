package com.obvinor.mimikkoui.ui.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.obvinor.mimikkoui.R
import com.obvinor.mimikkoui.widget.ThemedBubbleTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * HomeActivity refuses to start without the release signature, so the home fragments are shown
 * here in a plain activity that, like HomeActivity, takes their clicks.
 */
@RunWith(RobolectricTestRunner::class)
class HomeUiFragmentTest {

    class Host : FragmentActivity(), View.OnClickListener {
        val clicked = mutableListOf<Int>()
        override fun onClick(v: View) {
            clicked += v.id
        }
    }

    private val controller = Robolectric.buildActivity(Host::class.java)

    @After
    fun tearDown() {
        controller.destroy()
    }

    private fun show(fragment: Fragment): Host {
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    @Test
    fun homeUiShowsEntriesAndHandsClicksToItsActivity() {
        val host = show(HomeUiFragment())
        val sign = host.findViewById<ThemedBubbleTextView>(R.id.nav_sign)!!
        assertEquals("每日签到", sign.text)
        assertEquals(View.VISIBLE, sign.visibility)
        assertEquals("隐藏界面", host.findViewById<TextView>(R.id.home_toggle_ui)!!.text.toString())

        sign.performClick()
        host.findViewById<View>(R.id.home_toggle_ui)!!.performClick()
        assertEquals(listOf(R.id.nav_sign, R.id.home_toggle_ui), host.clicked)
    }

    @Test
    fun bottomRowShowsItsNamesAndHandsClicksToItsActivity() {
        val host = show(HomeUiFragment())
        val row = listOf(R.id.nav_aibo to "助手", R.id.nav_bangumi to "番剧", R.id.nav_market to "商城",
            R.id.nav_schedule to "日程", R.id.nav_wallpaper to "壁纸")
        row.forEach { (id, name) ->
            val entry = host.findViewById<ThemedBubbleTextView>(id)!!
            assertEquals(name, entry.text)
            entry.performClick()
        }
        assertEquals(row.map { it.first }, host.clicked)
    }

    @Test
    fun noneUiKeepsOnlyTheToggleThatShowsTheUiAgain() {
        val host = show(HomeNoneUiFragment())
        val toggle = host.findViewById<TextView>(R.id.home_toggle_ui)!!
        assertEquals("显示界面", toggle.text.toString())
        toggle.performClick()
        assertEquals(listOf(R.id.home_toggle_ui), host.clicked)
    }
}
