/*
 * Drives a make-up sign-in screen: it loads how many make-up sign-ins remain, builds a per-day
 * list of signed and unsigned days from the server's record window, and submits chosen dates. Each
 * request runs in viewModelScope through EditTextUtils helpers, and results reach the UI only
 * through the three LiveData fields.
 */
package com.obvinor.feature.user.ui.resign_in

import android.app.Application
import android.os.SystemClock
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.pojo.ReSignInInfo
import com.obvinor.feature.user.repo.response.SignInRecord
import com.obvinor.feature.user.repo.response.SignInRecordWrap
import kotlinx.coroutines.launch
import utils.CalendarHelper
import util.DateUtils2
import util.EditTextUtils
import util.StringChecks
import toast.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

class ResignInViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds -1 until loadReSignInCount stores the response value or, after a failed request, 0.
     */
    private val reSignInCount = MutableLiveData<Int>(-1)
    private val reSignInInfos = MutableLiveData<List<ReSignInInfo>>()
    private val updateDone = MutableLiveData<Boolean>()

    fun loadReSignInCount() {
        viewModelScope.launch {
            val httpResult = EditTextUtils.safeRequestWithError(getApplication(), suspend {
                sessionStore.getReSignInCount()
            }, { _, _ ->
                reSignInCount.value = 0 //请求出错时视为0
                false
            })
            // The response value is published only when httpResult is non-null.
            httpResult?.apply {
                reSignInCount.value = value
            }

        }
    }

    fun loadSignInRecords() {
        viewModelScope.launch {
            val httpResult = EditTextUtils.request(
                getApplication(),
                suspend {
                    // Asks the session store for sign-in records, passing the arguments 0 and 30.
                    sessionStore.getSignInRecords(0, 30)
                }
            )
            httpResult?.apply {
                reSignInInfos.value = buildReSignInList(this)
            }
        }
    }

    /**
     * Returns one entry per calendar day, walking backward one day at a time from the day before
     * startTime. Each day is matched by its day stamp against the returned records.
     */
    private fun buildReSignInList(interval: SignInRecordWrap): List<ReSignInInfo> {
        val signInRecords: List<SignInRecord>? = interval.signRecords

        val start = Calendar.getInstance(CalendarHelper.getTimeZone()).apply {
            timeInMillis = interval.startTime
        }
        start.add(Calendar.DAY_OF_YEAR, -1)//从开始时间的前一天算起
        val end = Calendar.getInstance(CalendarHelper.getTimeZone()).apply {
            timeInMillis = interval.endTime
        }

        // Keyed by day stamp, so two records on the same day leave only the later one in the list.
        val signInInfoMap = SparseArray<SignInRecord>()
        signInRecords?.forEach {
            val day = CalendarHelper.toDayStamp(it.signTime)
            signInInfoMap.put(day, it)
        }

        val reSignInInfos = ArrayList<ReSignInInfo>()
        // Example: if the shifted start and end are 3 days apart, size is 4, giving entries for
        // start, start−1, start−2 and start−3.
        val size = abs(DateUtils2.daysBetween(start, end)) + 1
        // next is the same Calendar object as start, so stepping next also moves start.
        val next = start.apply {
            timeInMillis = start.timeInMillis
        }

        for (i in 0 until size) {
            val day = CalendarHelper.calendarToDayStamp(next)
            val record = signInInfoMap[day]
            // A signed day keeps the record's own signTime, while an unsigned day uses the day's
            // calendar time.
            val info = if (record != null) {
                //已经签到
                ReSignInInfo(record.signTime, day, ReSignInInfo.STATUS_SINGED)
            } else {
                //未签到
                ReSignInInfo(next.timeInMillis, day, ReSignInInfo.STATUS_SIGN_DISABLE)
            }
            next.add(Calendar.DAY_OF_YEAR, -1)
            reSignInInfos.add(info)
        }
        return reSignInInfos
    }

    fun syncSignInDates(date: List<String>) {
        viewModelScope.launch {
            // On an error, a non-blank message is shown as a toast only for code 121.
            val httpResult = EditTextUtils.safeRequestWithError(getApplication(), suspend {
                sessionStore.reSignIn(date)
            }, { code, msg ->
                if (code == 121 && StringChecks.hasText(msg)) {
                    ToastUtils.show(getApplication<Application>(), msg!!)
                }
                true
            })

            httpResult?.apply {
                // Uses time since boot rather than wall-clock time, so this stamp is only
                // comparable with other elapsedRealtime values.
                LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                updateDone.value = true
            }
        }
    }

    /**
     * These getters return the mutable LiveData objects themselves, so callers can also write to
     * them.
     */
    fun getReSignInCountLiveData() = reSignInCount
    fun getUpdateDoneLiveData() = updateDone
    fun getReSignInInfosLiveData() = reSignInInfos
}
