/*
 * Holds the state of the schedule edit screen and talks to it through ScheduleEditView. attachView
 * must run first: it reads the Schedule from the view's intent, formats it with its type template,
 * and stores the view that the later calls use. snoozeAndRefresh clears the snooze time, saves
 * through the schedule manager and reports a positive id back to the view. A boolean in its own
 * shared-preferences file holds the permission-ignored flag.
 */
package com.obvinor.feature.schedule

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.schedule.repo.IScheduleManager
import com.obvinor.feature.schedule.repo.ScheduleManagers
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class ScheduleEditActivityViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val IGNORE_PERMISSION_KEY = "ignore_permission"
    }

    var schedule: Schedule? = null
    /**
     * Computed on first read only: attachView sets schedule before reading it, so the template
     * follows the schedule's type; a read before attachView fixes it to Custom for the ViewModel's
     * lifetime.
     */
    val typeTemplate by lazy {
        schedule?.let { ScheduleTypeTmpl.from(it.type) } ?: ScheduleTypeTmpl.Custom
    }

    /**
     * Unset until attachView; calling the view-facing methods earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: ScheduleEditView

    private val mScheduleManager: IScheduleManager by ScheduleManagers.delegate(application)

    private val preference by lazy {
        application.getSharedPreferences("schedule_permissions", Context.MODE_PRIVATE)
    }

    fun isPermissionIgnored(): Boolean {
        return preference.getBoolean(IGNORE_PERMISSION_KEY, false)
    }

    fun setPermissionIgnored() {
        // Only true is ever written here; nothing in this class sets the flag back to false.
        preference.edit {
            putBoolean(IGNORE_PERMISSION_KEY, true)
        }
    }

    fun attachView(view: ScheduleEditView) {
        // A missing intent or a missing "schedule" extra throws, leaving both schedule and the
        // view unset.
        val schedule: Schedule = view.getIntent()?.getParcelableExtra("schedule")
            ?: throw IllegalArgumentException("No schedule data passed")
        this.schedule = schedule
        typeTemplate.format(schedule)

        this.mView = view
    }

    /**
     * time is split into hours and minutes: 545 gives "09:05"; values of 1440 or more give hours
     * above 23.
     */
    fun showFormattedTime(time: Int) {
        mView.showTime(
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                time / 60,
                time % 60
            )
        )
    }

    fun setCompletionAction(block: () -> Unit) {
        mView.setCompletionAction(block)
    }

    /**
     * 保存并刷新闹铃
     */
    fun snoozeAndRefresh() {
        viewModelScope.launch(Dispatchers.Main) {
            // With no schedule the coroutine ends without saving.
            val scheduleInstance = schedule ?: return@launch
            // 清除贪睡时间
            scheduleInstance.snoozingTime = 0

            val scheduleId = mScheduleManager.save(scheduleInstance)
            // Only ids above 0 count as a saved schedule and reach the view.
            if (scheduleId > 0) {
                mView.onScheduleSaved(scheduleId)
            }
        }
    }

    interface ScheduleEditView {
        fun getIntent(): Intent?

        fun setCompletionAction(block: () -> Unit)
        fun showTime(time: String)
        fun onScheduleSaved(id: Int)
    }
}
