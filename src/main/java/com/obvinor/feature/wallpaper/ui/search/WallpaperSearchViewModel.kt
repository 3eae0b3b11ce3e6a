/*
 * Serves a paged keyword search of wallpaper collections: an attached view supplies the keyword,
 * and each page request passes it to the repository through PagingExecutor.
 */
package com.obvinor.feature.wallpaper.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import repository.WallpaperRepository
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import listener.OnBlockClickListener
import network.PagingExecutor
import paging.Listing
import paging.positionalPaging

class WallpaperSearchViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = WallpaperRepository()

    interface SearchView : OnBlockClickListener {
        fun getKeyword(): String
    }

    /**
     * Must be set through attachView before any page is requested, or reading this lateinit field
     * throws.
     */
    private lateinit var mView: SearchView

    /**
     * Built once, on first access to pagedList, and reused after that.
     */
    private val pagedCollectionLazy: Listing<WallpaperCollection> by lazy {
        positionalPaging<WallpaperCollection> {
            setRequest { page, pageSize ->
                PagingExecutor.execute(getApplication()) {
                    // The keyword is read again for every page, and a null result becomes a
                    // RuntimeException.
                    repository.searchCollections(arrayListOf(mView.getKeyword()), page, pageSize)
                } ?: throw RuntimeException("there is no data return")
            }
        }.toPaging {
            setPageSize(20)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
        }
    }

    fun attachView(view: SearchView) {
        mView = view
    }

    val pagedList: Listing<WallpaperCollection> get() = pagedCollectionLazy
}
