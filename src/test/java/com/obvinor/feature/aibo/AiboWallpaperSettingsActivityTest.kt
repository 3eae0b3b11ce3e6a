package com.obvinor.feature.aibo

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.ui.wallpaper.AiboWallpaperSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboWallpaperSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun usageAccess(mode: Int) {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    }

    private fun fragment(activity: AiboWallpaperSettingsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.aibo_wallpaper_settings) as AiboWallpaperSettingsFragment

    @Test
    fun settingsShowTheUsageTipUntilAccessIsGranted() {
        usageAccess(AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(AiboWallpaperSettingsActivity::class.java).setup()
        val activity = controller.get()

        assertNotNull(fragment(activity).findPreference<Preference>(activity.getString(R.string.aibo_key_set_wallpaper)))
        assertEquals(
            activity.getString(R.string.aibo_setting_tip_usage_permission_title),
            activity.findViewById<TextView>(R.id.title)!!.text.toString()
        )

        usageAccess(AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        assertEquals(View.GONE, (activity.findViewById<TextView>(R.id.title)!!.parent.parent as View).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun reactionIntervalIsStoredForTheDesktopAndShownInMinutes() {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        val controller = Robolectric.buildActivity(AiboWallpaperSettingsActivity::class.java).setup()
        val activity = controller.get()
        val key = activity.getString(R.string.aibo_key_app_reaction_interval)
        val pref = fragment(activity).findPreference<Preference>(key)!!
        assertEquals("5分钟", pref.summary)

        pref.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(180000L, app.getSharedPreferences("persona_pref_external", Context.MODE_PRIVATE).getLong(key, 0L))
        assertEquals("3分钟", pref.summary)
        controller.pause().stop().destroy()
    }
}
