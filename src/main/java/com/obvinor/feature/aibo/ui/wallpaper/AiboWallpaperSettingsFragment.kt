/*
 * A preference screen for the wallpaper settings that reads and writes its values through a custom
 * data store over a shared-preferences file. Clicks on rows ask the activity-scoped settings view
 * model to refresh, reset the stored position on an IO thread, open the app notice settings, or
 * pick a reaction interval from a dialog. A tutorial step is posted 300 ms after each resume and
 * removed on pause. `setOnShown` scrolls the list to its last row before the tutorial step runs.
 * Coroutines run on Main under one `Job` that `onDestroy` cancels.
 */
package com.obvinor.feature.aibo.ui.wallpaper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.obvinor.feature.aibo.AiboWallpaperSettingsViewModel
import com.obvinor.feature.aibo.AiboWallpaperTutorialViewModel
import com.obvinor.feature.aibo.R
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import tutorial.BackPressGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AiboInfo
import prefs.SharedPrefs
import repository.AiboRepository
import util.openAppNoticeSettings
import kotlin.coroutines.CoroutineContext

class AiboWallpaperSettingsFragment :
    PreferenceFragmentCompat(),
    CoroutineScope,
    AiboWallpaperTutorialViewModel.TutorialView {

    /**
     * Parent of every coroutine launched from this scope, so cancelling it in `onDestroy` also
     * stops a reset still in progress.
     */
    private val job = Job()
    private val repository = AiboRepository
    /**
     * Scoped to the host activity, so the activity and its other fragments see the same instance.
     */
    private val settingsViewModel by activityViewModels<AiboWallpaperSettingsViewModel>()
    private val tutorialViewModel by viewModels<AiboWallpaperTutorialViewModel>()

    /**
     * A no-argument `Handler` binds to the looper of the thread that constructs this fragment, and
     * the tutorial runnables are posted to it.
     */
    private val handler = Handler()
    /**
     * Kept as one instance so that `onPause` can remove exactly what `onResume` posted.
     */
    private val tutorialTask = Runnable {
        tutorialViewModel.showGuide("aibo", 9)
    }

    override fun setOnShown(runnable: Runnable) {
        listView?.let { list ->
            // Scroll to the last item before running the tutorial step.
            val lastPosition = (list.adapter?.itemCount ?: 1) - 1
            val lastView = list.layoutManager?.findViewByPosition(lastPosition)
            // Passing `true` as the second argument requires the row to be completely visible, so
            // the step runs at once only when the last row is already fully on screen.
            if (lastView == null || list.layoutManager?.isViewPartiallyVisible(lastView, true, true) != true) {
                list.smoothScrollToPosition(lastPosition)
                // Give the smooth scroll time to settle.
                handler.postDelayed(runnable, 300)
            } else {
                runnable.run()
            }
        } ?: run {
            // No list to show the tutorial on.
            BackPressGuard.of("aibo").complete()
        }
    }

    override fun provideActivity(): Activity? = activity
    override fun findView(id: Int): View? = listView?.findViewById(id)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Every getter and setter forwards to the `persona_pref_external` file. Each put commits with
     * `apply`, which updates memory at once and writes to disk in the background.
     */
    class AiboWallpaperSettingsDataStore(context: Context) : PreferenceDataStore() {
        private val prefs = SharedPrefs.get(context, "persona_pref_external")

        override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
        override fun getFloat(key: String, defValue: Float) = prefs.getFloat(key, defValue)
        override fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)
        override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)
        override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
        override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
            prefs.getStringSet(key, defValues)

        override fun putBoolean(key: String, value: Boolean) {
            prefs.edit().let {
                it.putBoolean(key, value)
                it.apply()
            }
        }

        override fun putFloat(key: String, value: Float) {
            prefs.edit().let {
                it.putFloat(key, value)
                it.apply()
            }
        }

        override fun putInt(key: String, value: Int) {
            prefs.edit().let {
                it.putInt(key, value)
                it.apply()
            }
        }

        override fun putLong(key: String, value: Long) {
            prefs.edit().let {
                it.putLong(key, value)
                it.apply()
            }
        }

        override fun putString(key: String, value: String?) {
            prefs.edit().let {
                it.putString(key, value)
                it.apply()
            }
        }

        override fun putStringSet(key: String, values: MutableSet<String>?) {
            prefs.edit().let {
                it.putStringSet(key, values)
                it.apply()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tutorialViewModel.setHost(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This is set before inflating so that the inflated preferences load their values from
        // this store rather than the default preferences.
        preferenceManager.preferenceDataStore = AiboWallpaperSettingsDataStore(requireContext())
        setPreferencesFromResource(R.xml.aibo_wallpaper_preferences, rootKey)

        findPreference<Preference>(getString(R.string.aibo_key_set_wallpaper))?.apply {
            setOnPreferenceClickListener(::onSetWallpaperClick)
        }
        findPreference<Preference>(getString(R.string.aibo_key_reset_position))?.apply {
            setOnPreferenceClickListener(::onResetPositionClick)
        }
        findPreference<Preference>(getString(R.string.aibo_key_app_notice))?.apply {
            // The fixed view id lets `findView` locate this row for the tutorial.
            setViewId(R.id.aibo_settings_app_reaction)
            setOnPreferenceClickListener(::onAppNoticeClick)
        }
        findPreference<Preference>(getString(R.string.aibo_key_app_reaction_interval))?.apply {
            // Summary shows the stored interval in minutes; the dialog below changes it.
            summary = "${(preferenceManager.preferenceDataStore?.getLong(key, 300000L) ?: 300000L) / 1000 / 60}分钟"
            // `this` and `it` are the same preference here, so both dialog parameters refer to
            // this row.
            setOnPreferenceClickListener { showReactionIntervalDialog(this, it) }
        }
    }

    override fun onDestroy() {
        // The host is cleared before the fragment is torn down, so the view model no longer calls
        // back into it.
        tutorialViewModel.clearHost()
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        // Cancel existing task whenever onPause is called.
        handler.removeCallbacks(tutorialTask)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the guide is requested again each time the screen returns
        // to the foreground.
        handler.postDelayed(tutorialTask, 300)
    }

    private fun onSetWallpaperClick(pref: Preference): Boolean {
        settingsViewModel.refreshView()
        return true
    }

    private fun onResetPositionClick(pref: Preference): Boolean {
        resetAibo()
        return true
    }

    private fun onAppNoticeClick(pref: Preference): Boolean {
        requireContext().openAppNoticeSettings()
        return true
    }

    private fun showReactionIntervalDialog(pref: Preference, clicked: Preference): Boolean {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.aibo_label_app_reaction_interval)
            .setItems(R.array.aibo_app_reaction_intervals) { di, i -> saveReactionInterval(pref, clicked, di, i) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        return true
    }

    /**
     * The dialog index maps to milliseconds: 0 gives 1 min, 1 gives 3, 2 gives 5, and 3 gives 10.
     * Any other index falls back to 5 minutes.
     */
    private fun saveReactionInterval(pref: Preference, clicked: Preference, di: DialogInterface, i: Int) {
        pref.preferenceManager.preferenceDataStore?.putLong(
            clicked.key,
            when (i) {
                0 -> 60000L
                1 -> 180000L
                2 -> 300000L
                3 -> 600000L
                else -> 300000L
            }
        )
        // The summary is read back from the store rather than from the chosen index. For example,
        // picking index 3 stores 600000, which shows as 10.
        clicked.summary =
            "${(pref.preferenceManager.preferenceDataStore?.getLong(pref.key, 300000L) ?: 300000L) / 1000 / 60}分钟"
    }

    private fun resetAibo() {
        launch(Dispatchers.Main) {
            val reset = withContext(Dispatchers.IO) {
                // The lookup runs on IO. If it returns null, nothing is saved and no toast
                // appears.
                repository.get(PersonaPref.persona)
            }
            if (reset != null) {
                // The save finishes on IO before this coroutine resumes on Main, so the toast
                // appears only after the new position is stored.
                saveAiboInfo { it.externalPosition = reset.defaultPos }
                Toast.makeText(requireContext(), "重置成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private suspend fun saveAiboInfo(block: (AiboInfo) -> Unit) {
        withContext(Dispatchers.IO) {
            // This is a read-modify-write on IO. When no info is stored yet, a new `AiboInfo` for
            // the current persona is created, modified and saved.
            val aibo = repository.getInfo(PersonaPref.persona) ?: AiboInfo(PersonaPref.persona)
            block(aibo)
            repository.saveInfo(aibo)
        }
    }
}
