/*
 * Holds the guide's shared state for the activity and its fragments. The birthday defaults to now,
 * identity to STUDENT and agreed to false, while locked and submitted start unset.
 */
package com.obvinor.mimikkoui.guide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import pg.Identity
import java.util.Date

class GuideViewModel(application: Application) : AndroidViewModel(application) {
    val birthday = MutableLiveData(Date())
    val identity = MutableLiveData(Identity.STUDENT)

    val agreed = MutableLiveData(false)

    val locked = MutableLiveData<Boolean>()

    val submitted = MutableLiveData<Boolean>()
}
