/*
 * Builds, on first access, a positional paged list of wallpaper categories whose page loads run
 * through the paging executor and the repository.
 */
package com.obvinor.feature.wallpaper.ui.special

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import repository.WallpaperRepository
import network.PagingExecutor
import paging.positionalPaging

class WallpaperSpecialViewModel(application: Application) : AndroidViewModel(application) {
  private val repository = WallpaperRepository()

  val categoryPages by lazy {
    positionalPaging<WallpaperCategory> {
      setRequest { page, requestedLoadSize ->
        PagingExecutor.execute(application) {
          // A null result from the executor becomes a RuntimeException, so a page load fails
          // instead of yielding an empty page.
          repository.getCategories(page, requestedLoadSize, true)
        } ?: throw RuntimeException("there is no data return")
      }
    }.toPaging {
      setPageSize(20)
      setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
    }
  }
}
