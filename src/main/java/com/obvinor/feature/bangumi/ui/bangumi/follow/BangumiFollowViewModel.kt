/*
 * Supplies the followed-list tab titles by reading the bangumi_week_day_followed string array from
 * application resources on every call.
 */
package com.obvinor.feature.bangumi.ui.bangumi.follow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.bangumi.R

class BangumiFollowViewModel(application: Application) : AndroidViewModel(application) {
    fun getWeekDays(): Array<String> {
        return getApplication<Application>()
            .resources
            .getStringArray(R.array.bangumi_week_day_followed)
    }

}
