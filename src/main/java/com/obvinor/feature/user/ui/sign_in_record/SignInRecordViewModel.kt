/*
 * Builds a day-by-day sign-in history for the current user by merging server records with locally
 * stored ones. loadRecords fetches a wrapped response over the network and runs processData on the
 * IO dispatcher. It then posts the resulting list to recordsLiveData. processData indexes both
 * sources by day key, pulls local records through getLocalRecords, and walks backward one calendar
 * day at a time, emitting one entry per day. The formatters and toDayStart all use SignInUtils'
 * time zone, so day boundaries and displayed text agree.
 */
package com.obvinor.feature.user.ui.sign_in_record

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.SignInRecordEntity
import com.obvinor.feature.user.repo.pojo.SignInRecordInfo
import com.obvinor.feature.user.repo.response.SignInRecord
import com.obvinor.feature.user.repo.response.SignInRecordWrap
import account.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkCalls
import util.Logger
import util.SignInUtils
import util.getDateDiff

class SignInRecordViewModel(application: Application) : BaseViewModel(application) {

    private val tag = "SignInRecordViewModel"

    private val mDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE).apply {
            timeZone = SignInUtils.getTimeZone()
        }
    }
    private val mTimeFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("HH:mm", Locale.CHINESE).apply {
            timeZone = SignInUtils.getTimeZone()
        }
    }

    // 手动移除第一条与当前签到时间相差不超过半小时的本地记录
    private val mergeWindowMillis: Long = 30 * 60 * 1000L

    /**
     * Read once when the view model is created; a null or empty value makes getLocalRecords return
     * an empty list.
     */
    private val serverId: String? = AppPreferences.currentUser?.serverId

    val recordsLiveData = MutableLiveData<List<SignInRecordInfo>>()

    private fun buildInfo(time: Long, status: Int): SignInRecordInfo {
        val dateStr = mDateFormat.format(time)
        val timeStr = mTimeFormat.format(time)
        return SignInRecordInfo(time, dateStr, timeStr, status)
    }

    fun getLocalRecords(
        signTime: Long,
        startTimeMillis: Long,
        endTimeMillis: Long
    ): List<SignInRecordEntity> {
        if (serverId.isNullOrEmpty()) return emptyList()
        // Ordering the bounds lets callers pass them in either order.
        val start = min(startTimeMillis, endTimeMillis)
        val end = max(startTimeMillis, endTimeMillis)
        val list = preferenceStore.querySignInRecords(serverId, start, end).toMutableList()
        var removed: SignInRecordEntity? = null
        for (item in list) {
            // 时间在误差范围内的数据可以去除
            if (abs(signTime - item.serverTime) <= mergeWindowMillis) {
                removed = item
                break
            }
        }
        removed?.let {
            list.remove(it)
        }
        return list
    }

    fun processData(data: SignInRecordWrap): List<SignInRecordInfo> {
        val startTime = data.startTime
        val tempEndTime = data.endTime
        // Keeps the end of the range from being earlier than registerTime.
        val endTime = max(tempEndTime, data.registerTime)

        val dayStart = toDayStart(startTime)
        val dayEnd = toDayStart(endTime)
        // Advancing one day offsets the loop's step back before each read, so the first day
        // visited is the day of startTime itself; startTime on the 10th gives midnight of the 11th
        // here, and the loop then visits the 10th, 9th, 8th and so on.
        dayStart.add(Calendar.DAY_OF_YEAR, 1)

        val diffDay = dayEnd.getDateDiff(dayStart)
        Logger.log(
            tag,
            " processData diffDay = $diffDay startDay = ${dayStart.get(Calendar.DAY_OF_YEAR)} endDay = ${
                dayEnd.get(
                    Calendar.DAY_OF_YEAR
                )
            }"
        )

        val serverSignRecords = data.signRecords ?: emptyList()
        val localSignRecords: List<SignInRecordEntity> =
            getLocalRecords(data.startTime, dayStart.timeInMillis - 1, dayEnd.timeInMillis)
        Logger.log(
            tag,
            " processData serverSignRecords = $serverSignRecords localSignRecords = $localSignRecords"
        )

        val records = mutableListOf<SignInRecordInfo>()

        val serverStore = SparseArray<SignInRecord>()
        val localStore = SparseArray<SignInRecordEntity>()
        // Keys are per day, so when a source holds several records for one day the last one put
        // wins.
        serverSignRecords.forEach {
            serverStore.put(SignInUtils.getDayKey(it.signTime), it)
        }
        localSignRecords.forEach {
            localStore.put(SignInUtils.getDayKey(it.serverTime), it)
        }

        var tmpCalendar = SignInUtils.getCalendar()
        tmpCalendar.timeInMillis = dayStart.timeInMillis
        // One entry per day for diffDay days; a diffDay below 1 makes the range empty and yields
        // an empty list.
        for (i in 1..diffDay) {
            tmpCalendar.add(Calendar.DAY_OF_YEAR, -1)
            val tempTime = tmpCalendar.timeInMillis
            val key = SignInUtils.getDayKey(tempTime)

            val serverRecord = serverStore.get(key)
            val localRecord = localStore.get(key)

            // 状态: 2 在线签到, 3 本地签到, 1 未签到
            val item = when {
                // A server record wins over a local one for the same day; days with neither use
                // that day's midnight as their time.
                serverRecord != null -> buildInfo(serverRecord.signTime, 2)
                localRecord != null -> buildInfo(
                    localRecord.serverTime,
                    3
                )
                else -> buildInfo(tempTime, 1)
            }
            records.add(item)
        }

        Logger.log(tag, " processData complete data size = ${records.size}")
        return records
    }

    // 获取指定时间所在日期的零点
    fun toDayStart(timestamp: Long): Calendar {
        return Calendar.getInstance(SignInUtils.getTimeZone()).apply {
            timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    fun loadRecords() {
        viewModelScope.launch {
            val data = NetworkCalls.execute(getApplication()) {
                sessionStore.getSignInRecords(0, 30)
            } ?: return@launch
            val result = withContext(Dispatchers.IO) {
                processData(data)
            }
            // viewModelScope runs on the main dispatcher, so setting value directly here happens
            // on the main thread.
            recordsLiveData.value = result
        }
    }

}
