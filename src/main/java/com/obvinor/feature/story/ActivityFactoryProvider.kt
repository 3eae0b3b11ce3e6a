/*
 * Supplies the activity's own default view model factory, and pairs with ActivityStoreProvider for
 * activity-scoped view models.
 */
package com.obvinor.feature.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
