/*
 * Fetches the bangumi index over HTTP, saves its rows locally, then tells the attached view to
 * stop refreshing. attachView must be called before loadIndex finishes, since mView is lateinit.
 */
package com.obvinor.feature.bangumi.ui.bangumi.index

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.bangumi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import http.HttpRequests
import service.BangumiService
import repository.IndexRepository
import java.util.Calendar
import java.util.Locale

class BangumiIndexViewModel(
    application: Application
) : AndroidViewModel(application) {

    // Zero-based day of week, Sunday first
    private val weekdayLazy = lazy {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Wednesday gives 4 - 1 = 3. The value is fixed
        // at first access.
        Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK) - 1
    }

    private val repository = IndexRepository()

    private val service by lazy { BangumiService(getApplication()) }

    /**
     * If a load finishes before this is set, an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mView: IndexView

    val weekdayIndex: Int
        get() = weekdayLazy.value

    val weekDays: Array<String>
        get() = getApplication<Application>().resources.getStringArray(R.array.bangumi_week_day)

    fun attachView(view: IndexView) {
        this.mView = view
    }

    fun loadIndex() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = HttpRequests.request(
                getApplication()
            ) {
                repository.fetchIndex()
            }
            // A null result skips saving, but the spinner is still stopped.
            result?.let {
                withContext(Dispatchers.IO) {
                    // Saving runs on the IO dispatcher, and the rows are passed as a spread
                    // vararg.
                    service.save(*it.rows.toTypedArray())
                }
            }
            mView.stopRefreshing()
        }
    }

    interface IndexView {
        fun stopRefreshing()
    }
}
