package com.obvinor.mimikkoui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import com.obvinor.mimikkoui.guide.fragments.AgreementFragment
import com.obvinor.mimikkoui.guide.fragments.PrivicyFragment
import com.obvinor.mimikkoui.ui.security.AppSecurityFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The settings screen, started by the intent the home graph's settings action sends. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun start(): SettingsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SettingsActivity::class.java)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun SettingsActivity.preferences(): PreferenceFragmentCompat =
        supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

    @Test
    fun showsItsRowsAndOpensAbout() {
        val activity = start()
        val fragment = activity.preferences()
        assertEquals(activity.getString(R.string.app_activity_title_settings), activity.title)
        val version = fragment.findPreference<Preference>(activity.getString(R.string.app_key_version))!!
        assertEquals(activity.getString(R.string.app_summary_version, activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""), version.summary)

        fragment.findPreference<Preference>(activity.getString(R.string.app_key_about))!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, next).setup().get()
        assertNotNull(about.findViewById(R.id.img_logo))
    }

    @Test
    fun permissionRowOpensTheAppSecurityScreen() {
        val activity = start()
        activity.preferences().findPreference<Preference>(activity.getString(R.string.app_key_app_permission))!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.settings) is AppSecurityFragment)
        assertEquals("应用保活", activity.title.toString())
    }

    @Test
    fun agreementAndPrivacyOpenAsDialogsWithTheirPages() {
        val activity = start()
        activity.findViewById<View>(R.id.settings_agreement)!!.performClick()
        ShadowLooper.idleMainLooper()
        val agreement = activity.supportFragmentManager.findFragmentByTag("agreement") as AgreementFragment
        val page = agreement.requireView().findViewById<WebView>(com.obvinor.mimikkoui.guide.R.id.webview_guide_agreement)!!
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).lastLoadedUrl)
        agreement.requireView().findViewById<View>(com.obvinor.mimikkoui.guide.R.id.guide_agreement_close)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(agreement.isAdded)

        activity.findViewById<View>(R.id.settings_privacy)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("privacy") is PrivicyFragment)
    }

    @Test
    fun anUnknownFrameRateFallsBackToUnlimited() {
        val fragment = start().preferences()
        val frameRate = fragment.findPreference<ListPreference>(fragment.getString(R.string.cyborg_key_frame_rate))!!
        frameRate.callChangeListener("FPS_30")
        assertEquals(IBusRenderer.FrameRate.FPS_30, Cyborg.Store.frameRate)
        frameRate.callChangeListener("FPS_45")
        assertEquals(IBusRenderer.FrameRate.UN_LIMIT, Cyborg.Store.frameRate)
        ShadowLooper.idleMainLooper()
    }

}
