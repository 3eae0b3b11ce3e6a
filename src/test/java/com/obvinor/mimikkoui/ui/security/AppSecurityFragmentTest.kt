package com.obvinor.mimikkoui.ui.security

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSecurityFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    private fun <F : Fragment> show(fragment: F): Pair<FragmentActivity, F> {
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun showsBatteryStateGuidesAndAsksForPermissions() {
        val (activity, fragment) = show(AppSecurityFragment())
        val view = fragment.requireView()
        assertEquals("应用保活", activity.title.toString())
        assertEquals("正在被电池优化", view.findViewById<TextView>(R.id.sec_battery_status)!!.text.toString())
        assertTrue(view.findViewById<Button>(R.id.sec_battery_button)!!.isEnabled)
        val guides = view.findViewById<RecyclerView>(R.id.sec_guides)!!
        assertEquals(app.resources.getStringArray(R.array.sec_guide_original).size, guides.adapter!!.itemCount)

        view.findViewById<TextView>(R.id.sec_battery_list)!!.performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        view.findViewById<Button>(R.id.sec_permission_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已获得全部权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun batteryStateIsReadAgainOnResume() {
        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        val (_, fragment) = show(AppSecurityFragment())
        shadowOf(power).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        val view = fragment.requireView()
        assertEquals("已忽略电池优化", view.findViewById<TextView>(R.id.sec_battery_status)!!.text.toString())
        assertFalse(view.findViewById<Button>(R.id.sec_battery_button)!!.isEnabled)
    }

    @Test
    fun youthGuardianButtonFollowsTheMode() {
        val (_, fragment) = show(YouthGuardianFragment())
        val button = fragment.requireView().findViewById<Button>(R.id.app_button_yg)!!
        fragment.updateButtonText(true)
        assertEquals("关闭青少年守护模式", button.text.toString())
        fragment.updateButtonText(false)
        assertEquals("开启青少年守护模式", button.text.toString())
    }
}
