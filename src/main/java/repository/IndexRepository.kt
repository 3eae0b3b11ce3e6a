package repository

import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import com.obvinor.feature.bangumi.repo.entity.HttpResult
import com.obvinor.feature.bangumi.repo.entity.PagedData
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/** The bangumi on the app's server: the week's index, the search and the hot keywords. */
class IndexRepository {

    interface BangumiApi {
        @GET("client/bangumi/index")
        suspend fun index(): HttpResult<PagedData<Bangumi>>

        @GET("client/bangumi/search")
        suspend fun search(
            @Query("keyword") keyword: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<Bangumi>>

        @GET("client/bangumi/hotkeywords")
        suspend fun hotKeyWords(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<HotKeyWord>>
    }

    private val api by lazy { ApiClient.retrofit().create(BangumiApi::class.java) }

    suspend fun fetchIndex() = api.index()

    suspend fun search(keyword: String, offset: Int, limit: Int) = api.search(keyword, offset, limit)

    suspend fun pagedHotKeyWords(offset: Int, limit: Int) = api.hotKeyWords(offset, limit)
}
