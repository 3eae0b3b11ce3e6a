/*
 * Builds a page-keyed pager over StoryRepository and reports the screen size through a provider
 * that the view registers with setView.
 */
package com.obvinor.feature.story.ui.story

import android.app.Application
import android.graphics.Point
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.story.R
import com.obvinor.feature.story.repo.remote.entity.Story
import paging.pageKeyedPaging
import repository.StoryRepository

/**
 * ViewModel of [StoryFragment],
 * load paged story data.
 */
class StoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reading viewSize before setView throws, since this lateinit field is still unset.
     */
    private lateinit var mView: ViewSizeProvider
    private val pageCache = StoryRepository()
    val pager by lazy {
        pageKeyedPaging<Int, com.obvinor.feature.story.repo.remote.entity.Story> {
            // Pages are numbered from 1 when no key is given yet
            request { startKey: Int?, pageSize: Int -> pageCache.getStories(startKey ?: 1, pageSize) }
        }.createPagedList {
            // Pages hold 40 stories. The prefetch distance is the pixel value of a dimension
            // resource, so it changes with screen density.
            setPageSize(40)
            setPrefetchDistance(application.resources.getDimensionPixelSize(com.obvinor.feature.story.R.dimen.megami_common_padding))
        }
    }

    fun setView(view: ViewSizeProvider) {
        this.mView = view
    }

    val viewSize: Point
        get() = mView.getSize()

    interface ViewSizeProvider {
        fun getSize(): Point
    }
}
