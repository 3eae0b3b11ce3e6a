/*
 * Gives a fragment view model storage scoped to its activity, looked up from that activity on
 * every call.
 */
package com.obvinor.feature.aibo.ui.board

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
