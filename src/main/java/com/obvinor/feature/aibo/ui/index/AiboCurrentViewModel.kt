package com.obvinor.feature.aibo.ui.index

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Keeps a tab index that is selected on the view once it attaches.
 */
class AiboCurrentViewModel(application: Application) : AndroidViewModel(application) {
    var pendingTab = 0
    private var listener: TabSelectListener? = null

    fun attach(view: TabSelectListener) {
        listener = view
        // The pending tab is sent once, then reset to 0 so a later attach opens the first tab.
        dispatchTab(pendingTab)
        pendingTab = 0
    }

    fun dispatchTab(tab: Int) {
        listener?.selectTab(tab)
    }

    fun detach() {
        listener = null
    }

    interface TabSelectListener {
        fun selectTab(tab: Int)
    }
}
