/*
 * Holds the state behind a bangumi screen: a selection list that toggleFollow edits while
 * operating mode is on, plus follow, unfollow and remove actions that keep calendar schedules
 * (through ScheduleRepo) and the BangumiService store in step. Views register as Refreshable
 * through weak references and are refreshed after each selection change. initScheduleRepo must be
 * called with an activity before any schedule action, and onScheduleResult forwards that
 * activity's results to the same ScheduleRepo.
 */
package com.obvinor.feature.bangumi

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import service.BangumiService
import data.ScheduleRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.obvinor.feature.aid.util.showToast
import java.lang.ref.WeakReference

class BangumiActivityViewModel(application: Application) : AndroidViewModel(application) {
    interface Refreshable {
        fun refresh()
    }

    /**
     * The service is created on first use of repo, so nothing is built until an action needs it.
     */
    private val repoLazy = lazy {
        BangumiService(getApplication())
    }
    private val repo by repoLazy

    /**
     * Calling removeBangumis, followBangumi, unfollowBangumi or onScheduleResult before
     * initScheduleRepo throws UninitializedPropertyAccessException.
     */
    private lateinit var mScheduleRepo: ScheduleRepo

    val bangumis = arrayListOf<Bangumi>()
    val operating = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            // Leaving operating mode drops the current selection
            if (value != true) {
                bangumis.clear()
            }
        }
    }
    /**
     * Weak references let registered views be collected without removeView; cleared entries are
     * skipped in toggleFollow but stay in the list.
     */
    private val viewRefs = ArrayList<WeakReference<Refreshable>>()

    fun addView(view: Refreshable) {
        viewRefs.add(WeakReference(view))
    }

    fun removeView(view: Refreshable) {
        viewRefs.removeAll { it.get() == view }
    }

    fun initScheduleRepo(activity: AppCompatActivity) {
        mScheduleRepo = ScheduleRepo(activity)
    }

    fun toggleFollow(bangumi: Bangumi) {
        // Matching is by id, so a different object with the same id counts as selected; toggling
        // id 5 twice leaves no id 5 in the list.
        val index = bangumis.indexOfFirst { it.id == bangumi.id }
        if (index != -1) {
            bangumis.removeAll { it.id == bangumi.id }
        } else {
            bangumis.add(bangumi)
        }
        val views = viewRefs.mapNotNull { it.get() }
        views.forEach {
            it.refresh()
        }
    }

    fun removeBangumis(vararg bangumis: Bangumi) {
        viewModelScope.launch(Dispatchers.IO) {
            // The calendar ids are read from the schedule rows after the bangumis are deleted but
            // before those rows are deleted, so the lookup must stay between the two deletions.
            val ids = bangumis.map { it.id }.toTypedArray()
            repo.deleteBangumis(*ids)
            val schedules = repo.getSchedules(*ids)
            // Only schedules with a valid id exist in the calendar
            mScheduleRepo.deleteSchedules(*schedules.map { it.scheduleId }.filterNot { it == -1 }.toIntArray())
            repo.deleteSchedules(*ids)
        }
    }

    fun followBangumi(bangumi: Bangumi, dialog: DialogInterface) {
        viewModelScope.launch(Dispatchers.Main) {
            // A thrown exception is mapped to -1, so both a failure and a returned -1 leave the
            // bangumi unfollowed and the dialog open.
            val scheduleId = try {
                mScheduleRepo.addSchedule(bangumi).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if (scheduleId != -1) {
                bangumi.isFollowed = true
                withContext(Dispatchers.IO) {
                    repo.saveBangumi(bangumi)
                    repo.saveSchedule(BangumiSchedule(bangumi.id, scheduleId))
                }
                dialog.dismiss()
            }
        }
    }

    fun unfollowBangumi(bangumi: Bangumi) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first schedule row is used; with no row the id is -1, which skips the
            // calendar and just clears the stored follow.
            val schedule = repo.getSchedules(bangumi.id).firstOrNull()
            val scheduleId = schedule?.scheduleId ?: -1
            if (scheduleId != -1) {
                // Stored records change only when the calendar reports at least one deleted event;
                // otherwise a toast is shown on Main and nothing is changed.
                if (mScheduleRepo.deleteSchedules(scheduleId) > 0) {
                    repo.deleteSchedules(bangumi.id)
                    bangumi.isFollowed = false
                    repo.updateBangumi(bangumi)
                } else {
                    withContext(Dispatchers.Main) {
                        getApplication<Application>().showToast(R.string.bangumi_take_off_failed)
                    }
                }
            } else {
                repo.deleteSchedules(bangumi.id)
                bangumi.isFollowed = false
                repo.updateBangumi(bangumi)
            }
        }
    }

    /**
     * Passes activity results through so ScheduleRepo can finish requests it started from that
     * activity.
     */
    fun onScheduleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mScheduleRepo.onActivityResult(requestCode, resultCode, data)
    }
}
