/*
 * Edits one schedule on a preference screen whose values live in the view model's in-memory store,
 * not in shared preferences. The fragment is the view the model calls back: writes to the store
 * show or hide the repeat rule, date and ring entries, pass the time on to be formatted, and set
 * the ring summary. onCreatePreferences attaches the view, which seeds the store, then binds the
 * store, inflates, and applies visibility again. Picking a ring file goes through a storage
 * permission step and a document picker, and the path comes back through setRing. The submit item
 * saves, and onSaved gives the activity view model a snooze-and-refresh action to run on
 * completion.
 */
package com.obvinor.feature.schedule.ui.edit

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.obvinor.feature.schedule.R
import com.obvinor.feature.schedule.ScheduleEditActivityViewModel
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import com.obvinor.feature.schedule.util.ManageFilesContract
import android.Manifest.permission as Permission
import prefs.PreferenceCallbacks
import utils.StorageUtils
import utils.UriUtils
import java.io.File

class ScheduleEditFragment : PreferenceFragmentCompat(), ScheduleEditViewModel.ScheduleEditView {
    private val viewModel: ScheduleEditViewModel by viewModels()
    private val activityViewModel: ScheduleEditActivityViewModel by activityViewModels()

    @SuppressLint("RestrictedApi")
    override fun getCallbackFragment(): Fragment = PreferenceCallbacks.getCallbackFragment(this)


    /**
     * The picked Uri is turned into a file path before it is stored. A cancelled pick gives null
     * and leaves the ring unchanged.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            viewModel.setRing(UriUtils.getPath(requireContext(), uri))
        }
    }
    /**
     * On API 30 and above, this result opens the picker and the onChecked lambda is not used. A
     * false or null result does nothing.
     */
    private val MANAGE_FILES = registerForActivityResult(ManageFilesContract()) { granted: Boolean? ->
        if (granted == true) {
            openDocumentLauncher.launch(arrayOf("audio/*"))
        }
    }


    private var preferencesReady = false //prevent invalid action triggered by puts before initialization

    /**
     * Throws a NullPointerException while the activity view model holds no schedule.
     */
    override val schedule: Schedule
        get() = activityViewModel.schedule!!

    override fun updateTime(time: Int) {
        activityViewModel.showFormattedTime(time)
    }

    private val scheduleTypeTmpl: ScheduleTypeTmpl
        get() = activityViewModel.typeTemplate

    override fun updateRepeatVisibility(repeat: Boolean) {
        findPreference<Preference>("repeatRule")?.isVisible = repeat
        findPreference<Preference>("date")?.isVisible = !repeat
    }

    override fun setRingSummary(ring: String?) {
        // Shows only the file name, so a ring of /sdcard/Music/alarm.mp3 shows alarm.mp3. A null
        // ring shows an empty summary.
        findPreference<Preference>("ring")?.summary = ring?.let { File(it).name }.orEmpty()
    }

    override fun onSaved() {
        // Saving only edits the schedule object; what happens after it is left to the activity
        // view model.
        activityViewModel.setCompletionAction {
            activityViewModel.snoozeAndRefresh()
        }
    }

    override fun onRingTypeChange(ringType: Int, fromUser: Boolean) {
        // Only ring type 3 shows the ring entry; the user's switch to it restores the schedule's own
        // ring, while the setup call keeps the ring in the store. Every other type writes the
        // template's action into "ring".
        if (ringType == 3) {
            viewModel.dataStore.putString("ring", if (fromUser) this.schedule.ring else viewModel.dataStore.getString("ring", this.schedule.ring))
            // The store's ringType put during attachView arrives with fromUser true, so only
            // preferencesReady keeps the picker closed while seeding.
            if (fromUser && preferencesReady) pickRingtone()
            findPreference<Preference>("ring")?.isVisible = true
        } else {
            viewModel.dataStore.putString("ring", scheduleTypeTmpl.action)
            findPreference<Preference>("ring")?.isVisible = false
        }
    }

    private fun pickRingtone() {
        checkStoragePermission { openDocumentLauncher.launch(arrayOf("audio/*")) } // launch picker when permission is satisfied
    }

    /**
     * Chooses the path by API level. From 30 it asks for all-files access through the contract.
     * From 23 to 29 it requests runtime read and write permission and runs onChecked only if
     * granted. Below 23 it runs onChecked at once.
     */
    private fun checkStoragePermission(onChecked: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MANAGE_FILES.launch(null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let {
                StorageUtils.requestPermissions(
                    it,
                    arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                ) { result ->
                    if (result) onChecked()
                }
            }
        } else onChecked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu is not called and the submit item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        viewModel.attachView(this)
        // Must be set before inflation so each preference reads and writes the view model's store.
        preferenceManager.preferenceDataStore = viewModel.dataStore
        setPreferencesFromResource(R.xml.schedule_edit_prefs, rootKey)

        findPreference<EditTextPreference>("doc")?.isVisible = scheduleTypeTmpl.custom
        findPreference<SwitchPreferenceCompat>("repeat")?.isVisible = scheduleTypeTmpl.custom
        // The view callbacks fired inside attachView ran before inflation, when findPreference
        // returned null. The visibility is set again here, from the values in the store.
        updateRepeatVisibility(viewModel.dataStore.getBoolean("repeat", this.schedule.repeat))
        // ringType is kept as a string, so "3" becomes 3. Passing fromUser false keeps any ring
        // already in the store and opens no picker.
        onRingTypeChange(viewModel.dataStore.getString("ringType", null)?.toInt() ?: this.schedule.ringType, false)

        findPreference<Preference>("ring")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            pickRingtone()
            true
        }

        // From here on, a user switch to ring type 3 opens the picker.
        preferencesReady = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_submit) {
            viewModel.saveSchedule()
        }
        // Returns the superclass result even after saving, so this method does not report the item
        // as handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The check stops repeated prepare calls from adding the menu items twice.
        if (menu.findItem(R.id.menu_submit) == null) {
            requireActivity().menuInflater.inflate(R.menu.schedule_edit_menu, menu)
        }
    }
}
