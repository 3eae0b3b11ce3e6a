/*
 * Keeps the schedule screen's selection and edit state and passes schedule changes to the schedule
 * manager. The selection is a plain HashSet, and allSelected is recomputed after each selection
 * change and sent with postValue, so observers get it asynchronously. attachView must run before
 * any selection method, because those read the view's schedule list through a lateinit field.
 * Enable, delete and bulk-delete calls run in viewModelScope, so they stop when the ViewModel is
 * cleared.
 */
package com.obvinor.feature.schedule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import kotlinx.coroutines.launch
import manager.ScheduleManagerProvider
import java.util.Date

class ScheduleViewModel(application: Application) : AndroidViewModel(application) {
    private val mScheduleManager by ScheduleManagerProvider.provide(application)

    val selectedSchedules: HashSet<Schedule> = HashSet()
    val scheduleTypes= MutableLiveData(ScheduleTypeTmpl.settableTpls)

    val editMode= MutableLiveData(false)
    val selectionEnabled= MutableLiveData(false)
    val selectedDate=MutableLiveData(Date())
    val allSelected=MutableLiveData(false)

    lateinit var mView : ScheduleView

    fun attachView(view: ScheduleView){
        this.mView=view
    }

    fun selectSchedule(schedule: Schedule) {
        selectedSchedules+=schedule
        // Everything counts as selected once each editable schedule is in the selection
        val editableCount = mView.schedules.count { it.editable }
        // For example, with 3 editable schedules shown and 3 selected this posts true, and with 2
        // selected it posts false.
        allSelected.postValue(editableCount == selectedSchedules.size)
    }

    fun selectOnly(schedule: Schedule) {
        selectedSchedules.clear()
        selectSchedule(schedule)
    }

    fun deselectSchedule(schedule: Schedule) {
        selectedSchedules -= schedule
        allSelected.postValue(false)
    }

    fun selectAllEditable() {
        selectedSchedules.clear()
        // Non-editable schedules are left out, which matches the editable count that
        // selectSchedule compares against.
        selectedSchedules+= mView.schedules.filter { it.editable }
        allSelected.postValue(true)
    }

    fun clearSelection() {
        selectedSchedules.clear()
        allSelected.postValue(false)
    }

    fun setScheduleEnabled(schedule: Schedule, enabled: Boolean) {
        viewModelScope.launch {
            mScheduleManager.setEnabled(schedule, enabled)
        }
    }

    fun deleteSchedule(schedule: Schedule) {
        viewModelScope.launch {
            mScheduleManager.delete(schedule)
        }
    }

    fun deleteSelectedSchedules() {
        viewModelScope.launch {
            // Schedules with a null id are dropped before the call. The set is cleared only after
            // deleteByIds returns inside the coroutine.
            mScheduleManager.deleteByIds(*selectedSchedules.mapNotNull { it.id }.toIntArray())
            selectedSchedules.clear()
        }
    }

    interface ScheduleView {
        val count: Int
        val schedules: List<Schedule>
    }
}
