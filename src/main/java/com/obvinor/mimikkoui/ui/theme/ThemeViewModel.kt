/*
 * Holds the theme list for the theme screen, loaded once from ThemeRepository when the view model
 * is created and kept across configuration changes.
 */
package com.obvinor.mimikkoui.ui.theme

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import repository.ThemeRepository
import themes.ThemeItem

class ThemeViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ThemeRepository()

    private val themeList = MutableLiveData<List<ThemeItem>>()

    /**
     * Assigned with value, so the load runs synchronously on the thread that creates the view
     * model.
     */
    init {
        themeList.value = repository.loadThemes()
    }

    /**
     * 主题列表
     */
    val themes: MutableLiveData<List<ThemeItem>>
        get() = themeList
}
