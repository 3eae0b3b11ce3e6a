/*
 * Supplies the paged wallpaper list for one parent collection or category. The lazily built
 * positional pager asks loadPage for each page, and loadPage picks the repository query from
 * args.parentType. args is lateinit, so it must be assigned before the first page is requested, or
 * the property access throws. A parent type with no matching query, or a null result from
 * PagingExecutor, ends the load with a RuntimeException.
 */
package com.obvinor.feature.wallpaper

import android.app.Application
import android.graphics.Point
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.wallpaper.repo.entity.PagedData
import com.obvinor.feature.wallpaper.repo.entity.Type
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper
import network.PagingExecutor
import paging.positionalPaging
import repository.WallpaperRepository

internal class WallpaperViewModel(application: Application) : AndroidViewModel(application) {
    val screenSize = Point()
    var currentPage = 0

    val pagedWallpapers by lazy {
        application.run {
            positionalPaging<Wallpaper> {
                setRequest { page, size -> loadPage(page, size) }
            }
                .toPaging {
                    setPageSize(20)
                    setPrefetchDistance(resources.getDimensionPixelSize(R.dimen.megami_common_padding))
                }
        }
    }

    private val repository = WallpaperRepository()

    lateinit var args: WallpaperActivityArgs

    private suspend fun loadPage(page: Int, size: Int): PagedData<Wallpaper> {
        return PagingExecutor.execute(getApplication()) {
            // CATEGORY and SPECIAL share the category query, and both are fetched by
            // args.parentId.
            when(args.parentType) {
                Type.COLLECTION -> repository.getCollectionWallpapers(args.parentId, page, size)
                Type.CATEGORY, Type.SPECIAL -> repository.getCategoryWallpapers(args.parentId, page, size)
                else -> throw RuntimeException("there is no data return")
            }
        } ?: throw RuntimeException("there is no data return")
    }
}
