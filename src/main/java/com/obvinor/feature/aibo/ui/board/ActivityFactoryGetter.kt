/*
 * Supplies the hosting activity's default ViewModelProvider factory for a fragment, looked up on
 * each invocation.
 */
package com.obvinor.feature.aibo.ui.board

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryGetter(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
