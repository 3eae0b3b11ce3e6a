/*
 * Returns the activity's own ViewModelStore when invoked, so ViewModels are scoped to that
 * activity.
 */
package com.obvinor.feature.aid

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
