/*
 * Answers whether AIBO is installed; the checker is built from the application on first use and
 * runs again on every call.
 */
package com.obvinor.feature.aibo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import catalog.AiboInstallChecker

class AiboVerifyMessageViewModel(application: Application) : AndroidViewModel(application) {
    private val helper by lazy { AiboInstallChecker(getApplication<Application>()) }

    fun isAiboInstalled(): Boolean {
        return helper.check()
    }
}
