/*
 * Holds the edit state of one schedule in a Bundle-backed preference store and writes it back on
 * save. attachView seeds the store from the view's schedule once. After that, every put of repeat,
 * time, ring or ringType also calls the matching view method, so the screen follows the store.
 * saveSchedule copies the store into the same schedule object, rebuilds fireTime from the stored
 * date and minute-of-day time, then calls onSaved. setRing stores a chosen file path and falls
 * back to the default alarm sound's file.
 */
package com.obvinor.feature.schedule.ui.edit

import android.app.Application
import android.media.RingtoneManager
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceDataStore
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import utils.StorageUtils
import java.util.Calendar

class ScheduleEditViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mView: ScheduleEditView

    val dataStore = DataStore()
    /**
     * A scratch calendar shared by attachView and saveSchedule. Each sets timeInMillis before
     * reading any field.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * mView must be set first. Every put below calls back into the view, and a put before this
     * would hit an uninitialised lateinit. A later attach (the fragment recreated) only takes the
     * new view, so the unsaved edits in the store stay.
     */
    fun attachView(view: ScheduleEditView) {
        val seeded = ::mView.isInitialized
        mView = view
        if (seeded) return
        val schedule = view.schedule
        dataStore.putString("doc", schedule.doc)
        dataStore.putString("ringType", schedule.ringType.toString())
        dataStore.putString("ring", schedule.ring)
        dataStore.putBoolean("vibrate", schedule.vibrationAlong)
        calendar.timeInMillis = schedule.fireTime
        // Kept as one Int that saveSchedule splits with /60 and %60.
        dataStore.putInt("time", ScheduleTypeTmpl.getTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE]))
        dataStore.putBoolean("repeat", schedule.repeat)
        dataStore.putInt("repeatRule", schedule.repeatRule)
        // Holds the whole fireTime in milliseconds. On save, hour and minute are replaced from
        // time, and a repeating schedule also replaces year and day.
        dataStore.putLong("date", calendar.timeInMillis)
    }

    fun saveSchedule() {
        val schedule = mView.schedule
        // Each field falls back to the schedule's current value when its key is absent. A null doc
        // becomes an empty string.
        schedule.doc = dataStore.getString("doc", schedule.doc) ?: ""
        schedule.ringType = dataStore.getString("ringType", schedule.ringType.toString())?.toInt() ?: schedule.ringType
        schedule.ring = dataStore.getString("ring", schedule.ring) ?: schedule.ring
        schedule.vibrationAlong = dataStore.getBoolean("vibrate", schedule.vibrationAlong)
        schedule.repeat = dataStore.getBoolean("repeat", schedule.repeat)
        schedule.repeatRule = dataStore.getInt("repeatRule", schedule.repeatRule)
        calendar.timeInMillis = dataStore.getLong("date", schedule.fireTime)
        val time = dataStore.getInt("time", ScheduleTypeTmpl.getTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE]))
        if (schedule.repeat) { // repeating schedules take today's date
            val today = Calendar.getInstance()
            calendar[Calendar.YEAR] = today[Calendar.YEAR]
            calendar[Calendar.DAY_OF_YEAR] = today[Calendar.DAY_OF_YEAR]
        }
        // For example, a time of 450 gives hour 7 and minute 30.
        calendar[Calendar.HOUR_OF_DAY] = time / 60
        calendar[Calendar.MINUTE] = time % 60
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0 // reset everything beyond unit MINUTE
        schedule.fireTime = calendar.timeInMillis
        mView.onSaved()
    }

    fun setRing(ring: String?) {
        var ringPath = ring
        if (ringPath == null) {
            // A null path falls back to the default alarm sound's file. If that cannot be resolved
            // either, null is stored.
            ringPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)?.let {
                StorageUtils.uriToFile(it, getApplication<Application>())?.absolutePath
            }
        }
        dataStore.putString("ring", ringPath)
    }

    /**
     * Inner class so puts can reach mView. Values last only as long as this view model.
     */
    inner class DataStore : PreferenceDataStore() {
        private val bundle = Bundle()

        override fun getBoolean(key: String?, defValue: Boolean) = bundle.getBoolean(key, defValue)
        override fun getFloat(key: String?, defValue: Float) = bundle.getFloat(key, defValue)
        override fun getInt(key: String?, defValue: Int) = bundle.getInt(key, defValue)
        override fun getLong(key: String?, defValue: Long) = bundle.getLong(key, defValue)
        override fun getString(key: String?, defValue: String?) = bundle.getString(key, defValue)
        /**
         * String sets are stored as arrays. Reading one back gives a HashSet, so order is lost.
         */
        override fun getStringSet(key: String?, defValues: Set<String?>?) = bundle.getStringArray(key)?.toHashSet() ?: defValues

        override fun putBoolean(key: String?, value: Boolean) {
            bundle.putBoolean(key, value)
            if (key == "repeat") mView.updateRepeatVisibility(value)
        }

        override fun putFloat(key: String?, value: Float) = bundle.putFloat(key, value)
        override fun putInt(key: String?, value: Int) {
            bundle.putInt(key, value)
            if (key == "time") mView.updateTime(value)
        }

        override fun putLong(key: String?, value: Long) = bundle.putLong(key, value)
        override fun putString(key: String?, value: String?) {
            bundle.putString(key, value)
            // A ringType put reaches onRingTypeChange with fromUser left at its default of true,
            // and a null value counts as type 1.
            if (key == "ring") mView.setRingSummary(value)
            else if (key == "ringType") mView.onRingTypeChange(value?.toInt() ?: 1)
        }

        override fun putStringSet(key: String?, values: Set<String?>?) = bundle.putStringArray(key, values?.toTypedArray())

    }

    interface ScheduleEditView {
        val schedule: Schedule
        fun updateTime(time: Int)
        fun updateRepeatVisibility(repeat: Boolean)
        /**
         * The store's ringType put relies on this default of true.
         */
        fun onRingTypeChange(ringType: Int, fromUser: Boolean = true)
        fun setRingSummary(ring: String?)
        fun onSaved()
    }

}
