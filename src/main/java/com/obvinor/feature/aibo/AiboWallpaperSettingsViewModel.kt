/*
 * Keeps one SettingsView and lets callers run suspend blocks on the main thread for as long as the
 * view model lives, then ask that view to redraw.
 */
package com.obvinor.feature.aibo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AiboWallpaperSettingsViewModel(application: Application) : AndroidViewModel(application) {

    interface SettingsView {
        fun refresh()
    }

    /**
     * Must be set before refreshView, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: SettingsView
    fun setView(view: SettingsView) {
        this.mView = view
    }

    /**
     * Launches [block] in the [viewModelScope].
     */
    fun launch(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    fun refreshView() {
        mView.refresh()
    }
}
