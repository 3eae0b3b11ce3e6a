/*
 * Provides the search results for the bangumi search screen as a paged listing. Each page request
 * runs the repository search with the bound provider's keyword through HttpRequests. A null result
 * becomes an exception. bindView must run before the first page loads.
 */
package com.obvinor.feature.bangumi.ui.bangumi.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import repository.IndexRepository
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import http.HttpRequests
import paging.positionalPaging
import paging.Listing

class BangumiSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = IndexRepository()

    /**
     * The keyword is read on every page request, so the next load uses the newest keyword. Reading
     * it before bindView throws because the property is lateinit.
     */
    private lateinit var mView: QueryProvider

    val bangumiPages: Listing<Bangumi> by lazy {
        positionalPaging<Bangumi> {
            setRequest { page, pageSize ->
                HttpRequests.request(getApplication<Application>()) {
                    repository.search(mView.keyword, page, pageSize)
                } ?: throw RuntimeException("there is no data return")
            }
        }.toPaging {
            setPageSize(20)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.bangumi_list_padding_item))
        }
    }

    fun bindView(view: QueryProvider) {
        mView = view
    }

    interface QueryProvider {

        val keyword: String

    }


}
