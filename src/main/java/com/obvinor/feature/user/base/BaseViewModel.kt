/*
 * Application-scoped view model base whose subclasses each get their own account repository and
 * preference store, created at construction.
 */
package com.obvinor.feature.user.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import account.AccountRepository
import wa.PreferenceStore

open class BaseViewModel(application: Application) 
    : AndroidViewModel(application) {

    val sessionStore: AccountRepository = AccountRepository()

    val preferenceStore = PreferenceStore(application)
}
