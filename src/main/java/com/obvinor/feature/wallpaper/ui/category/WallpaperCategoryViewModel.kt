/*
 * Exposes a lazily built paged stream of wallpaper categories. Each page request runs the
 * repository query through PagingExecutor with the application, and a null result fails that load
 * with a RuntimeException.
 */
package com.obvinor.feature.wallpaper.ui.category

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import repository.WallpaperRepository
import network.PagingExecutor
import paging.positionalPaging

class WallpaperCategoryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = WallpaperRepository()

    lateinit var args: WallpaperCategoryFragmentArgs

    val pagingFlow by lazy {
        positionalPaging<WallpaperCategory> {
            setRequest { page, pageSize ->
                PagingExecutor.execute(application) {
                    repository.getCategories(page, pageSize, false)
                } ?: throw RuntimeException("there is no data return")
            }
        }.toPaging {
            setPageSize(20)
            // The prefetch distance comes from a dimension resource in pixels, so its value
            // changes with screen density.
            setPrefetchDistance(
                application.resources.getDimensionPixelSize(R.dimen.megami_common_padding)
            )
        }
    }

}
