package com.obvinor.feature.story

import android.app.Application
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.obvinor.feature.story.repo.remote.entity.Chapter
import com.obvinor.feature.story.repo.remote.entity.Story
import com.obvinor.lib.gallery.loadResized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.requestResult
import paging.Listing
import paging.pageKeyedPaging
import repository.StoryRepository

class StoryChapterViewModel(application : Application) : AndroidViewModel(application) {

    interface Host {
        fun getStory() : Story

        fun getRealSize() : Point
    }

    interface ChapterContentListener {
        fun loadContent(content : String)
    }


    private val repository = StoryRepository()

    /**
     * Must be set through attach before observePoster, screenSize or the first chapter page is
     * loaded, or reading it throws.
     */
    private lateinit var mView : Host

    private var mBoard : ChapterContentListener? = null

    var hasMore = true

    /** Chapter clicks are taken only while no board or dialog of a chapter is open. */
    private var clickEnabled = true

    fun isClickEnabled() = clickEnabled

    fun setClickEnabled(enabled : Boolean) {
        clickEnabled = enabled
    }

    /** The chapter board was closed: chapter clicks are taken again when [clickEnabled]. */
    fun notifyBoardClosed(clickEnabled : Boolean) {
        setClickEnabled(clickEnabled)
    }

    fun observePoster(block : (BitmapDrawable?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // The image request blocks, so it runs off the main thread.
            val drawable = withContext(Dispatchers.IO) {
                val glide = Glide.with(getApplication<Application>())
                // Any failure in the request becomes null, and so does a result that is not a
                // BitmapDrawable.
                runCatching {
                    glide.loadResized(
                        mView.getStory().poster,
                        mView.getRealSize().x,
                        getApplication<Application>().resources.getDimensionPixelSize(R.dimen.story_poster_height)
                    ).submit().get() as Drawable
                }.getOrNull() as? BitmapDrawable
            }

            // Runs on the main thread, so the callback may touch views.
            block(drawable)
        }
    }

    val screenSize : Point
        get() = mView.getRealSize()

    fun attach(view : Host) {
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
                // The board is read when the response arrives, so content is dropped if onBoardPause
                // ran in between.
                mBoard?.loadContent(it)
            }
        }
    }

    fun attachListener(board : ChapterContentListener) {
        mBoard = board
    }

    fun onBoardPause() {
        mBoard = null
    }

    /** Unlocks [chapter] with coins; [block] runs once the server has unlocked it. */
    fun unlockChapter(chapter : Chapter, block : () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            getApplication<Application>().requestResult {
                repository.unlockChapter(chapter.id)
            }?.let {
                chapter.unlocked = true
                block()
            }
        }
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
            request { page, size -> repository.chapterPage(mView.getStory().id, page ?: 1, size) }
        }.createPagedList {
            setPageSize(40)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
        }
    }

    val listing : Listing<Chapter>
        get() = _chapters
}
