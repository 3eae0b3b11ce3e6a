/*
 * Backs a list of followed bangumi, either all of them or those for one weekday. attachView must
 * run first: it stores the view and sets weekDay from the fragment arguments, and getFollowsForDay
 * uses that value to choose the repository query. refreshFollows reloads the schedule list on an
 * IO thread and then calls the view's refresh. containsBangumi reads that same list, which is only
 * changed on the main thread.
 */
package com.obvinor.feature.bangumi.ui.bangumi.list

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import kotlinx.coroutines.Dispatchers
import service.BangumiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BangumiFollowListViewModel(application: Application) : AndroidViewModel(application) {

    interface FollowListView {
        fun getFragmentArguments(): Bundle?
        fun refresh()
    }

    /**
     * Set only by attachView, so calling refreshFollows before it throws once the coroutine
     * reaches view.refresh().
     */
    private lateinit var view : FollowListView
    private val repository by lazy { BangumiService(getApplication()) }
    var weekDay: Int = 0
    /**
     * Empty until the first refreshFollows completes, so containsBangumi returns false before
     * then.
     */
    private val schedules = ArrayList<BangumiSchedule>()

    fun attachView(view: FollowListView) {
        this.view = view
        view.getFragmentArguments()?.let {
            // Bundle.getInt yields 0 when the key is absent.
            weekDay = it.getInt("weekDay")
        }
    }

    /**
     * 如果weekDay为负，返回所有关注番剧，否则返回指定星期的关注列表
     */
    fun getFollowsForDay(): LiveData<List<Bangumi>> = if (weekDay < 0) {
        repository.getAllFollows()
    } else {
        repository.getFollowsByDay(weekDay)
    }

    fun containsBangumi(bangumi: Bangumi): Boolean {
        for (schedule in schedules) {
            // A schedule whose scheduleId is -1 does not count as a match, even when the bangumi
            // ids are equal.
            if (bangumi.id == schedule.bangumiId && schedule.scheduleId != -1) {
                return true
            }
        }
        return false
    }

    fun refreshFollows() {
        viewModelScope.launch(Dispatchers.Main) {
            // Cleared before the fetch, so containsBangumi sees an empty list while the IO call
            // runs.
            schedules.clear()
            val fetchedSchedules = withContext(Dispatchers.IO) {
                repository.fetchSchedules()
            }
            schedules.addAll(fetchedSchedules)
            view.refresh()
        }
    }

}
