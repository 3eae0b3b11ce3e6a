package com.obvinor.lib.megami

import androidx.fragment.app.Fragment
import androidx.preference.DatePickerPreference
import androidx.preference.DatePickerPreferenceDialogFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TimePickerPreference
import androidx.preference.TimePickerPreferenceDialogFragmentCompat

/**
 * Shows dialogs for time and date picker preferences, which PreferenceFragmentCompat does not
 * build itself. A matching preference gets a dialog fragment keyed by the preference key, targeted
 * at the calling fragment and shown under DIALOG_TAG. Any other preference returns false so the
 * caller uses its default handling.
 */
class SkinCompatPreferenceFragment : Fragment(), PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {
  override fun onPreferenceDisplayDialog(
    caller: PreferenceFragmentCompat,
    pref: Preference?
  ): Boolean {
    // A null pref falls to the else branch, so the method returns false.
    val dialogFragment: PreferenceDialogFragmentCompat? = when (pref) {
      is TimePickerPreference -> {
        TimePickerPreferenceDialogFragmentCompat.newInstance(pref.key)
      }
      is DatePickerPreference -> {
        DatePickerPreferenceDialogFragmentCompat.newInstance(pref.key)
      }
      else -> null
    }
    if (dialogFragment == null) {
      // False tells the preference fragment that this callback did not handle the dialog.
      return false
    } else {
      dialogFragment.apply {
        // The dialog finds its preference through this target fragment and the key passed to
        // newInstance.
        setTargetFragment(caller, 0)
        show(
          caller.requireFragmentManager(),
          DIALOG_TAG
        )
      }
      return true
    }
  }

  companion object {
    /**
     * The same tag string PreferenceFragmentCompat uses for its own preference dialogs.
     */
    const val DIALOG_TAG: String = "androidx.preference.PreferenceFragment.DIALOG"
  }
}
