/*
 * Returns the activity's ViewModelStore, so view models created with it live as long as that
 * store.
 */
package com.obvinor.feature.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
