/*
 * Serves wallpaper collections page by page: the positional pager calls loadPage with a page index
 * and size, and loadPage runs the repository request through PagingExecutor. args must be assigned
 * before pagedCollections is first read, because each request reads args.categoryId.
 */
package com.obvinor.feature.wallpaper.ui.collection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.wallpaper.repo.entity.HttpResult
import com.obvinor.feature.wallpaper.repo.entity.PagedData
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import network.PagingExecutor
import paging.Listing
import paging.positionalPaging
import repository.WallpaperRepository

class WallpaperCollectionViewModel(application: Application) : AndroidViewModel(application) {
    private val service = WallpaperRepository()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any page loads.
     */
    lateinit var args: WallpaperCollectionFragmentArgs

    /**
     * Built once, on first access, so the page size and prefetch distance are fixed from then on.
     */
    val pagedCollections: Listing<WallpaperCollection> by lazy {
        positionalPaging<WallpaperCollection> {
            setRequest { pageIndex, pageSize ->
                loadPage(pageIndex, pageSize)
            }
        }.toPaging {
            setPageSize(20)
            // The prefetch distance is taken from a dimension resource, in pixels.
            setPrefetchDistance(
                application.resources.getDimensionPixelSize(
                    com.obvinor.feature.wallpaper.R.dimen.megami_common_padding
                )
            )
        }
    }

    private suspend fun loadPage(page: Int, pageSize: Int): PagedData<WallpaperCollection> {
        // A null result from the executor becomes a RuntimeException rather than an empty page.
        return PagingExecutor.execute(getApplication()) {
            fetchCollectionPage(page, pageSize)
        } ?: throw RuntimeException("there is no data return")
    }

    // Loads the collections of the category given in the args, or all collections when none is set
    private suspend fun fetchCollectionPage(
        page: Int,
        pageSize: Int
    ): HttpResult<PagedData<WallpaperCollection>> {
        val categoryId = args.categoryId
        return if (categoryId != null) {
            service.getCollections(categoryId, page, pageSize)
        } else {
            service.getCollections(null, page, pageSize)
        }
    }
}
