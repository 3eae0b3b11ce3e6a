package com.obvinor.mimikkoui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.repo.response.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import upgrade.UpgradeChecker

/**
 * The drawer entries that HomeViewModel carries out itself, as HomeActivity hands them on (the
 * activity stops at its signature check under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
class HomeDrawerTest {

    private val model = HomeViewModel(ApplicationProvider.getApplicationContext())

    @Test
    fun confirmedLogoutSignsOut() {
        AppPreferences.saveUser(User("7", "neko", null, null, "t0k", null, qqOpenid = null, qqName = null,
            bilibiliOpenid = null, bilibiliName = null, wxOpenid = null, wxName = null, wbOpenid = null))
        assertTrue(model.isLoggedIn)

        model.hideLoadingAfterDelay() // the logout dialog's yes button
        assertFalse(model.isLoggedIn)
        assertNull(AppPreferences.currentUser)
    }

    @Test
    fun theLoginStateGoesToTheHomeAsLoginsAndLogoutsHappen() {
        AppPreferences.saveUser(User("7", "neko", null, null, "t0k", null, qqOpenid = null, qqName = null,
            bilibiliOpenid = null, bilibiliName = null, wxOpenid = null, wxName = null, wbOpenid = null))
        model.refreshUserInfo()
        ShadowLooper.idleMainLooper()
        assertEquals(true, model.loggedInLive.value)

        model.hideLoadingAfterDelay() // the logout dialog's yes button
        for (i in 0 until 100) {
            if (model.loggedInLive.value == false) break
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(false, model.loggedInLive.value)
    }

    @Test
    fun bothCheckUpdateEntriesRunTheCheckAndShowItFailed() {
        val seen = mutableListOf<Int>()
        UpgradeChecker.upgradeState().observeForever { seen += it }
        seen.clear()
        model.onNavigationItemSelected(null, R.id.nav_update)
        for (i in 0 until 200) {
            if (UpgradeChecker.STATE_FAILED in seen) break
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        val check = listOf(UpgradeChecker.STATE_CHECKING, UpgradeChecker.STATE_FAILED)
        assertEquals(check, seen)

        seen.clear()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val row = fragment.findPreference<Preference>(settings.getString(R.string.app_key_check_upgrade))!!
        row.performClick()
        ShadowLooper.idleMainLooper()
        // The check on resume, then the one of the tap.
        assertEquals(check + check, seen)
        assertEquals("检查更新失败", row.summary)
    }
}
