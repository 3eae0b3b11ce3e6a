/*
 * Holds one feedback issue's detail and its comment list for a screen, each fetched through
 * sessionStore in viewModelScope and published through LiveData. refreshIssue fetches the detail
 * first; only when that succeeds are comments fetched and detailLoaded set, so later refreshIssue
 * or refreshComments calls reload just the comments. A null request result leaves the earlier
 * LiveData values and the flag as they were.
 */
package com.obvinor.feature.user.ui.feedback.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.response.FeedbackComment
import com.obvinor.feature.user.repo.response.FeedbackDetail
import kotlinx.coroutines.launch
import account.AppPreferences
import util.EditTextUtils

class FeedbackDetailViewModel(
    application: Application
) : BaseViewModel(
    application
) {

    companion object {
        const val TAG = "FeedbackDetailViewModel"
    }

    // Comments are only loaded once the issue detail has been loaded.
    var detailLoaded = false
        private set

    val detailData = MutableLiveData<FeedbackDetail>()

    val commentsData = MutableLiveData<List<FeedbackComment>>()

    /**
     * Never null: a missing stored name is returned as an empty string.
     */
    val userName: String
        get() = AppPreferences.store().userName ?: ""

    fun refreshIssue(issueId: Int) {
        if (!detailLoaded) {
            loadDetail(issueId)
        } else {
            loadComments(issueId)
        }
    }

    /**
     * Does nothing until a detail fetch has succeeded.
     */
    fun refreshComments(issueId: Int) {
        if (!detailLoaded) return
        loadComments(issueId)
    }

    private fun loadDetail(issueId: Int) {
        viewModelScope.launch {
            // A null result is ignored, so detailLoaded stays false and the next refreshIssue
            // retries the detail fetch.
            val result = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.getFeedbackDetail(issueId)
            }
            result?.let {
                // The comments request runs in its own coroutine, started before the detail is
                // published.
                loadComments(issueId)
                detailData.value = it
                // Set after detailData.value, so active observers notified by that assignment
                // still read detailLoaded as false.
                detailLoaded = true
            }
        }
    }

    private fun loadComments(issueId: Int) {
        // Each call launches a separate coroutine, so overlapping refreshes may finish in any
        // order and the last to finish sets commentsData.
        viewModelScope.launch {
            val result = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.getFeedbackComments(issueId)
            }
            result?.let {
                commentsData.value = it
            }
        }
    }

}
