/*
 * Serves one weekday's bangumi list and lets the user follow an entry. attachView sets the view
 * and reads weekDay from the fragment arguments, and getBangumiListForDay queries by that day.
 * followBangumi marks the entry as followed, saves it on an IO thread and then dismisses the
 * dialog on the main thread.
 */
package com.obvinor.feature.bangumi.ui.bangumi.list

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import kotlinx.coroutines.Dispatchers
import service.BangumiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BangumiListViewModel(application: Application) : AndroidViewModel(application) {

    interface BangumiListView {
        fun getFragment(): Fragment
        fun getFragmentArguments(): Bundle?
    }

    private val repository by lazy { BangumiService(getApplication()) }
    private lateinit var view: BangumiListView
    /**
     * Computed on first access and kept for the life of this view model, so it does not change if
     * the date rolls over later.
     */
    val todayWeekDay by lazy(WeekDayProvider)
    var weekDay: Int = 0

    fun attachView(view: BangumiListView) {
        this.view = view
        view.getFragmentArguments()?.let {
            weekDay = it.getInt("weekDay")
        }
    }

    fun followBangumi(bangumi: Bangumi, dialog: DialogInterface) {
        viewModelScope.launch(Dispatchers.Main) {
            // Set before saving so the stored entity carries the flag; if saving throws, dismiss
            // is never reached and the dialog stays open.
            bangumi.isFollowed = true
            withContext(Dispatchers.IO) {
                repository.saveBangumi(bangumi)
            }
            dialog.dismiss()
        }
    }

    fun getBangumiListForDay(): LiveData<List<Bangumi>> = repository.getBangumiListByDay(weekDay)

}
