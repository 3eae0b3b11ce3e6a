package com.obvinor.feature.story

import android.app.Application
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.a_2
import com.obvinor.feature.story.repo.remote.entity.Chapter
import com.obvinor.feature.story.repo.remote.entity.Story
import com.obvinor.lib.gallery.loadResized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.requestResult
import paging.Listing
import pagingext.pageKeyedPaging
import repository.StoryRepository

class StoryChapterViewModel(application : Application) : AndroidViewModel(application) {

    interface View {
        fun getStory() : Story

        fun getSize() : Point
    }

    interface ChapterContentListener {
        fun showContent(content : String)
    }


    private val repository = StoryRepository()

    /**
     * Must be set through bindView before loadPoster, getViewSize or the first chapter page is
     * loaded, or reading it throws.
     */
    private lateinit var mView : View

    private var mBoard : ChapterContentListener? = null

    var hasMore = true

    fun loadPoster(block : (BitmapDrawable?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // The image request blocks, so it runs off the main thread.
            val drawable = withContext(Dispatchers.IO) {
                val glide = a_2.D(getApplication<Application>())
                // Any failure in the request becomes null, and so does a result that is not a
                // BitmapDrawable.
                runCatching {
                    glide.loadResized(
                        mView.getStory().poster,
                        mView.getSize().x,
                        getApplication<Application>().resources.getDimensionPixelSize(R.dimen.story_poster_height)
                    ).submit().get() as Drawable
                }.getOrNull() as? BitmapDrawable
            }

            // Runs on the main thread, so the callback may touch views.
            block(drawable)
        }
    }

    fun getViewSize() : Point {
        return mView.getSize()
    }

    fun bindView(view : View) {
        mView = view
    }

    fun loadChapter(chapter : Chapter) {
        val id = chapter.id
        viewModelScope.launch(Dispatchers.Main) {
            Log.d("StoryBoardViewModel", "request for chapter $id")
            // A null result or null content shows nothing.
            getApplication<Application>().requestResult {
                repository.chapterContent(id)
            }?.content?.let {
                // The board is read when the response arrives, so content is dropped if clearBoard
                // ran in between.
                mBoard?.showContent(it)
            }
        }
    }

    fun bindContentBoard(board : ChapterContentListener) {
        mBoard = board
    }

    fun clearBoard() {
        mBoard = null
    }

    fun fetchChapter(
        chapter : Chapter,
        block : (Chapter) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            getApplication<Application>().requestResult {
                repository.chapterDetail(chapter.id)
            }?.let {
                block(it)
            }
        }
    }

    /**
     * Built on first read of chapters, and each page load reads the story id from the bound view.
     */
    private val _chapters by lazy {
        pageKeyedPaging<Int, Chapter> {
            // A missing page key means the first page.
            loadPage { page, size -> repository.chapterPage(mView.getStory().id, page ?: 1, size) }
        }.toPaging {
            setPageSize(40)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
        }
    }

    val chapters : Listing<Chapter>
        get() = _chapters
}
