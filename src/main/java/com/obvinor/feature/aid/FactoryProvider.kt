/*
 * Supplies the activity's default ViewModel factory on demand, so a lazy ViewModel can read it
 * late.
 */
package com.obvinor.feature.aid

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
