/*
 * Loads feedback in pages of PAGE_SIZE, restarting at page 0 or fetching the next page, and posts
 * each result to pages; isRefresh tells observers which kind arrived.
 */
package com.obvinor.feature.user.ui.feedback.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.response.FeedbackListItem
import com.obvinor.feature.user.repo.response.HttpFeedbackPage
import kotlinx.coroutines.launch
import network.NetworkCalls

class FeedbackListViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        const val PAGE_SIZE = 10
        /**
         * Index of the last page that loaded with content.
         */
        private var pageIndex = 0
    }

    private var loading = false

    val pages = MutableLiveData<HttpFeedbackPage<FeedbackListItem>>()

    var isRefresh = true
        private set

    fun refresh(refresh: Boolean) {
        // Ignore new requests while a page is still loading
        if (loading) return
        loading = true
        isRefresh = refresh
        // After page 2 has loaded, a non-refresh call requests page 3.
        val requestIndex = if (refresh) 0 else pageIndex + 1
        viewModelScope.launch {
            val page = NetworkCalls.execute(getApplication()) {
                sessionStore.getFeedbackList(requestIndex, PAGE_SIZE)
            }
            loading = false
            // A result without content leaves the index unchanged, so the next call retries the
            // same page.
            if (page?.content != null) pageIndex = requestIndex
            pages.value = page
        }
    }
}
