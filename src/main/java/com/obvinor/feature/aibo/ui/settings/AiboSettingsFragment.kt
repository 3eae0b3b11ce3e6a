/*
 * Shows the settings screen. Each value is read and written through a custom data store backed by
 * two SharedPreferences files. onCreatePreferences installs that store, then builds the preference
 * tree in a coroutine. Some entries open the home Wi-Fi or wallpaper screens, and one resets the
 * position. onResume updates the Wi-Fi summary and asks the shared view model for a guide. A reset
 * loads the persona's default position on the IO dispatcher and writes it into the stored
 * AiboInfo. All coroutines run in the fragment's own scope, which is cancelled in onDestroy.
 */
package com.obvinor.feature.aibo.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.obvinor.feature.aibo.AiboTutorialViewModel
import com.obvinor.feature.aibo.R
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AiboInfo
import preferences.AppPreferencesProvider
import repository.AiboRepository
import kotlin.coroutines.CoroutineContext

class AiboSettingsFragment : PreferenceFragmentCompat(), CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others or the scope
     * itself. It is cancelled in onDestroy.
     */
    private val job = SupervisorJob()
    private val repository = AiboRepository
    /**
     * activityViewModels ties this instance to the host activity, so other fragments of that
     * activity get the same object.
     */
    private val viewModel: AiboTutorialViewModel by activityViewModels()

    /**
     * Takes over all preference reads and writes for this screen. Every getter reads only
     * appPrefs, and every write goes through apply(), so it is stored asynchronously.
     */
    class AiboSettingsDataStore(context: Context) : PreferenceDataStore() {
        private val appPrefs: SharedPreferences = AppPreferencesProvider().get(context, "persona_pref_app", Context.MODE_PRIVATE)
        private val externalPrefs: SharedPreferences = AppPreferencesProvider().get(context, "persona_pref_external", Context.MODE_PRIVATE)

        override fun putBoolean(key: String, value: Boolean) {
            appPrefs.edit().putBoolean(key, value).apply()
        }

        // Int and float values are mirrored to the external preferences as well
        override fun putInt(key: String, value: Int) {
            appPrefs.edit().putInt(key, value).apply()
            // Each file gets its own edit and apply, so the two writes are not atomic together.
            // Nothing here reads externalPrefs back.
            externalPrefs.edit().putInt(key, value).apply()
        }

        override fun putFloat(key: String, value: Float) {
            appPrefs.edit().putFloat(key, value).apply()
            externalPrefs.edit().putFloat(key, value).apply()
        }

        override fun putString(key: String, value: String?) {
            appPrefs.edit().putString(key, value).apply()
        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            return appPrefs.getBoolean(key, defValue)
        }

        override fun getInt(key: String, defValue: Int): Int {
            return appPrefs.getInt(key, defValue)
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return appPrefs.getFloat(key, defValue)
        }

        override fun getString(key: String, defValue: String?): String? {
            return appPrefs.getString(key, defValue)
        }

        override fun putLong(key: String, value: Long) {
            appPrefs.edit().putLong(key, value).apply()
        }

        override fun getLong(key: String, defValue: Long): Long {
            return appPrefs.getLong(key, defValue)
        }

        override fun putStringSet(key: String, values: MutableSet<String>?) {
            appPrefs.edit().putStringSet(key, values).apply()
        }

        override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
            return appPrefs.getStringSet(key, defValues)
        }
    }


    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This must be set before the XML is inflated, so the preferences bind to this store
        // instead of the default SharedPreferences.
        preferenceManager.preferenceDataStore = AiboSettingsDataStore(requireContext())
        // Launched in this fragment's scope, so the setup stops if the job is cancelled first.
        launch(Dispatchers.Main) {
            setPreferencesFromResource(R.xml.aibo_preferences, rootKey)

            // Every lookup is null-safe, so a key missing from the XML simply skips that entry's
            // setup.
            findPreference<PreferenceCategory>(getString(R.string.aibo_key_switches))?.let {
                it.setViewId(R.id.aibo_settings_switches)
            }
            findPreference<Preference>(getString(R.string.aibo_key_set_home_wifi))?.let {
                it.setViewId(R.id.aibo_settings_wifi)
                it.setOnPreferenceClickListener {
                    findNavController().navigate(R.id.action_index_to_home_wifi)
                    // Returning true marks the click as handled.
                    true
                }
            }

            findPreference<Preference>(getString(R.string.aibo_key_set_desktop))?.let {
                it.setViewId(R.id.aibo_settings_wallpaper)
                it.setOnPreferenceClickListener {
                    findNavController().navigate(R.id.action_index_to_wallpaper_settings)
                    true
                }
            }

            findPreference<Preference>(getString(R.string.aibo_key_reset_position))?.let {
                it.setOnPreferenceClickListener {
                    launchReset()
                    true
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the job stops any coroutine still running here, including a reset whose
        // repository call has not returned.
        job.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findPreference<Preference>(getString(R.string.aibo_key_set_home_wifi))?.let { pref ->
            runCatching {
                val ssid = Cyborg.Store.homeWifiSsid
                // A null or blank SSID shows the prompt text. Otherwise the SSID is formatted into
                // the ready summary.
                if (ssid.isNullOrBlank()) {
                    pref.setSummary(R.string.aibo_summary_set_home_wifi)
                } else {
                    pref.summary = getString(
                        R.string.aibo_summary_set_home_wifi_ready,
                        Cyborg.Store.homeWifiSsid
                    )
                }
            }
        }
        // This runs on every resume, so the guide request repeats each time the screen comes back
        // to the foreground.
        viewModel.showGuide("aibo", 6)
    }

    private fun launchReset() {
        launch(Dispatchers.Main) {
            // The repository read runs on IO, and its result comes back on Main for the UI work
            // below.
            val snapshot = withContext(Dispatchers.IO) {
                repository.get(PersonaPref.persona)
            }
            // With no snapshot for the current persona, nothing is saved and no toast is shown.
            if (snapshot == null) return@launch
            saveAiboInfo {
                position = snapshot.defaultPos
            }
            Toast.makeText(requireContext(), "重置成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does a read-modify-write inside one IO block. It loads the persona's info, or a new
     * AiboInfo(persona) if none is saved, applies the block, then saves. For example, with nothing
     * saved, a fresh object gets position = defaultPos and is stored.
     */
    private suspend fun saveAiboInfo(block: AiboInfo.() -> Unit) {
        withContext(Dispatchers.IO) {
            val aibo = repository.getInfo(PersonaPref.persona) ?: AiboInfo(PersonaPref.persona)
            block(aibo)
            repository.saveInfo(aibo)
        }
    }
}
