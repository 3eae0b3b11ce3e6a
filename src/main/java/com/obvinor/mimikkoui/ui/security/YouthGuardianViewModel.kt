package com.obvinor.mimikkoui.ui.security

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.safeRequest
import data.UserRepository
import request.TeenModePasswordBody

class YouthGuardianViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = UserRepository()

    companion object {
        const val MAX_ATTEMPTS = 5
        const val LOCK_THRESHOLD = 5
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        const val LOCK_DURATION_MS = 5 * 60 * 1000L
    }

    fun verifyPassword(password: String, callback: (Boolean) -> Unit) {
        // The coroutine runs on the main dispatcher, so the callback is invoked on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            // safeRequest wraps the call, so a failure comes back as an exception inside the
            // result.
            val result = safeRequest { repository.checkTeenModePassword(TeenModePasswordBody(password)) }
            result.exceptionOrNull()?.let { e ->
                Log.e("YouthGuardianViewModel", e.message, e)
            }
            // The callback gets true only when a response exists and its flag is exactly true; a
            // failure or a null flag gives false.
            callback(result.getOrNull()?.flag == true)
        }
    }
}
