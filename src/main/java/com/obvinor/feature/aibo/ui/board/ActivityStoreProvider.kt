/*
 * Returns the activity's ViewModelStore for the fragment; requireActivity throws while the
 * fragment is detached.
 */
package com.obvinor.feature.aibo.ui.board

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
