/*
 * Returns the default ViewModelProvider factory of the fragment's activity; requireActivity throws
 * if the fragment is unattached.
 */
package com.obvinor.feature.aibo.ui.board

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
