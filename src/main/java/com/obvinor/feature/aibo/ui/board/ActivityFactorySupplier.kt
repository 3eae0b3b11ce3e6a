/*
 * Yields the default view model factory of the fragment's activity, so view models built with it
 * get activity-level defaults.
 */
package com.obvinor.feature.aibo.ui.board

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
