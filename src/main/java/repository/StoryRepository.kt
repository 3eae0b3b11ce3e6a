package repository

import com.obvinor.feature.story.repo.remote.entity.Chapter
import com.obvinor.feature.story.repo.remote.entity.HttpResultV3
import com.obvinor.feature.story.repo.remote.entity.PagedDataV3
import com.obvinor.feature.story.repo.remote.entity.Story
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The stories on the app's server: the story list, the chapters of a story by page, a chapter's
 * detail and content, and unlocking a chapter with coins.
 */
class StoryRepository {

    interface StoryApi {
        @GET("client/stories")
        suspend fun stories(@Query("page") page: Int, @Query("size") size: Int): PagedDataV3<Story>

        @GET("client/stories/{storyId}/chapters")
        suspend fun chapters(
            @Path("storyId") storyId: Int,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): PagedDataV3<Chapter>

        @GET("client/stories/chapters/{id}")
        suspend fun chapter(@Path("id") id: Int): HttpResultV3<Chapter>

        @GET("client/stories/chapters/{id}/content")
        suspend fun content(@Path("id") id: Int): HttpResultV3<Chapter>

        @POST("client/stories/chapters/{id}/unlock")
        suspend fun unlock(@Path("id") id: Int): HttpResultV3<Chapter>
    }

    private val api by lazy { ApiClient.retrofit().create(StoryApi::class.java) }

    suspend fun getStories(page: Int, size: Int) = api.stories(page, size)

    suspend fun chapterPage(storyId: Int, page: Int, size: Int) = api.chapters(storyId, page, size)

    suspend fun chapterDetail(id: Int) = api.chapter(id)

    suspend fun chapterContent(id: Int) = api.content(id)

    suspend fun unlockChapter(id: Int) = api.unlock(id)
}
