/*
 * Hosts the app's settings screen. The activity applies its theme delegate, sets up an action bar
 * with up navigation and wires the agreement and privacy links, then places a preference fragment
 * into its settings container. The fragment connects individual preferences to actions: frame-rate
 * changes go to the renderer store, some entries open other screens, and the upgrade entry starts
 * a check whose observed state drives its summary. The fragment also acts as the host for a shared
 * tutorial view model. Each resume schedules the tutorial after a short delay, and each pause
 * cancels it, so the guide appears only while the screen stays in the foreground.
 */
package com.obvinor.mimikkoui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import com.obvinor.mimikkoui.guide.fragments.AgreementFragment
import com.obvinor.mimikkoui.guide.fragments.PrivicyFragment
import coroutines.CoroutineDispatchers
import coroutines.CoroutineLaunchers
import config.FeatureToggle
import tutorial.BackPressGuard
import qe.ActivityHelper
import qe.getThemeDelegate
import upgrade.UpgradeChecker
import util.BatteryOptimiseHelper

class SettingsActivity : AppCompatActivity() {

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onBackPressed() {
        // When the guard reports that it handled the press, the default back behaviour is skipped
        // entirely.
        if (BackPressGuard.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setUp(this)
        setContentView(R.layout.settings_activity)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, SettingsFragment())
            .commit()
        // The same action bar view is returned by the fragment's getBackButtonView for the
        // tutorial.
        setSupportActionBar(findViewById(R.id.settings_action_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The nullable lookup lets a layout omit these views; in that case no listener is
        // attached.
        findViewById<View?>(R.id.settings_agreement)?.setOnClickListener { view ->
            openAgreement(this, view)
        }
        findViewById<View?>(R.id.settings_privacy)?.setOnClickListener { view ->
            openPrivacy(this, view)
        }
    }

    fun createAgreementFragment(): AgreementFragment = AgreementFragment()

    fun createPrivacyFragment(): PrivicyFragment = PrivicyFragment()

    companion object {
        fun openAgreement(activity: SettingsActivity, view: View) {
            // Shown as a dialog on the activity's fragment manager under the tag "agreement".
            activity.createAgreementFragment().show(activity.supportFragmentManager, "agreement")
        }

        fun openPrivacy(activity: SettingsActivity, view: View) {
            activity.createPrivacyFragment().show(activity.supportFragmentManager, "privacy")
        }
    }

    /**
     * The up arrow goes through onBackPressed, so BackPressGuard can also intercept it. Returning
     * true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    class SettingsFragment : PreferenceFragmentCompat(),
        SettingsTutorialViewModel.TutorialHost {

        /**
         * The view model is scoped to the activity rather than the fragment, so it outlives this
         * fragment's view.
         */
        val viewModel by activityViewModels<SettingsTutorialViewModel>()

        /**
         * The no-argument Handler binds to the looper of the thread that creates the fragment,
         * here the main thread in the activity's onCreate.
         */
        val handler = Handler()

        /**
         * The runnable is kept in a field so that onPause can remove the exact instance that
         * onResume posted.
         */
        val showTutorialRunnable = Runnable {
            showTutorial()
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.settings_activity_menu, menu)
            super.onCreateOptionsMenu(menu, inflater)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            findPreference<ListPreference>(getString(R.string.cyborg_key_frame_rate))?.let {
                // Giving the row a fixed view id lets findTargetView locate it in the list for the
                // tutorial.
                it.setViewId(R.id.settings_frame_rate)
                it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                    override fun onPreferenceChange(
                        preference: Preference,
                        newValue: Any?
                    ): Boolean {
                        // An unknown value falls back to an unlimited frame rate
                        Cyborg.Store.frameRate = (
                            runCatching {
                                IBusRenderer.FrameRate.valueOf(newValue.toString())
                            }.getOrElse {
                                IBusRenderer.FrameRate.UN_LIMIT
                            }
                        )
                        // Returning true lets the preference persist the chosen value, even when
                        // the store received the fallback.
                        return true
                    }
                }
            }
            findPreference<Preference>(getString(R.string.app_key_app_profiles))
                ?.let {
                    it.onPreferenceClickListener =
                        Preference.OnPreferenceClickListener { preference ->
                            return@OnPreferenceClickListener createAppDetailsIntent().runCatching {
                                startActivity(this)
                                true
                            }.getOrDefault(false)
                        }
                }
            findPreference<Preference>(getString(R.string.app_key_app_permission))
                ?.let {
                    it.setViewId(R.id.settings_permissions)
                }
            findPreference<Preference>(getString(R.string.app_key_about))
                ?.let {
                    it.onPreferenceClickListener =
                        Preference.OnPreferenceClickListener { preference ->
                            Intent(requireContext(), AboutActivity::class.java).runCatching {
                                startActivity(this)
                                true
                            }.getOrDefault(false)
                        }
                }
            // The summary set here reflects availability at creation time. The observer registered
            // in onViewCreated replaces it whenever the upgrade state changes.
            findPreference<Preference>(getString(R.string.app_key_check_upgrade))
                ?.let {

                    (if (UpgradeChecker.isUpgradeAvailable())
                        getString(R.string.app_summary_check_upgrade_available) else
                        getString(R.string.app_summary_check_upgrade_up_to_date)).apply {
                        it.summary = this
                    }

                    it.onPreferenceClickListener =
                        Preference.OnPreferenceClickListener { preference ->
                            CoroutineLaunchers.launch(CoroutineDispatchers.scope) {
                                UpgradeChecker.checkUpgrade(4)
                            }
                            return@OnPreferenceClickListener true
                        }
                }
            findPreference<Preference>(getString(R.string.app_key_version))
                ?.let {
                    // If package info is unavailable, the version argument falls back to an empty
                    // string.
                    it.summary = getString(
                        R.string.app_summary_version,
                        BatteryOptimiseHelper.getPackageInfo(
                            requireContext().applicationContext
                        )?.versionName ?: ""
                    )
                }
        }

        override fun provideActivity(): Activity? = activity

        /**
         * The lookup covers only the preference list's current child rows, so an off-screen row
         * yields null.
         */
        override fun findTargetView(@IdRes id: Int): View? = listView.findViewById(id)

        fun createAppDetailsIntent() =
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package" URI naming this app makes the system open its own details page.
                data = Uri.fromParts("package", requireActivity().packageName, null)
            }.apply {
                // The second assignment replaces the first, leaving only FLAG_ACTIVITY_NEW_TASK
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        override fun getBackButtonView(): View? {
            return provideActivity()?.findViewById(R.id.settings_action_bar)
        }

        override fun onBackPressed() {
            provideActivity()?.onBackPressed()
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            if (item.itemId == R.id.nav_deregister) {
                openDeregister()
                return true
            }
            return super.onOptionsItemSelected(item)
        }

        fun openDeregister() {
            // The target activity is named by a string rather than a class reference, so it
            // resolves only at runtime.
            startActivity(Intent().setClassName(requireContext(), "com.obvinor.feature.user.ui.deregister.DeregisterActivity"))
        }

        override fun onPause() {
            // Cancelling here stops a pending tutorial from firing after the screen has left the
            // foreground.
            handler.removeCallbacks(showTutorialRunnable)
            super.onPause()
        }

        override fun onResume() {
            super.onResume()
            provideActivity()?.setTitle(R.string.app_activity_title_settings)

            // This check runs on every resume, independently of the tutorial scheduling below.
            CoroutineLaunchers.launch(CoroutineDispatchers.scope) {
                UpgradeChecker.checkUpgrade(2)
            }

            // Because onPause removes the runnable, at most one tutorial post is pending across
            // pause and resume cycles.
            handler.postDelayed(showTutorialRunnable, 500L)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The options menu, including the deregister item, is shown only when the feature
            // toggle is enabled.
            setHasOptionsMenu(FeatureToggle.isEnabled())
            // The host is registered before onResume can post the tutorial runnable, so the view
            // model has this fragment when showGuide runs.
            viewModel.setHost(this)
            // The observer is bound to the view lifecycle, so updates stop once the view is
            // destroyed. Each state maps to a string resource through summaryOf.
            UpgradeChecker.upgradeState().observe(viewLifecycleOwner, Observer { state ->
                findPreference<Preference>(getString(R.string.app_key_check_upgrade))
                    ?.let {
                        it.summary = getString(UpgradeChecker.summaryOf(state))
                    }

            })
        }

        private fun showTutorial() {
            viewModel.showGuide("settings", 1)
        }
    }
}
