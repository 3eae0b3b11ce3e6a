package catalog

import com.obvinor.feature.aibo.repo.remote.entity.AiboItem
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.HttpResult
import com.obvinor.feature.aibo.repo.remote.entity.PagedData
import com.obvinor.feature.aibo.repo.remote.entity.PagedDataV3
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The aibo catalogue on the app's server: the packages of one type (aibo, action pack,
 * appearance, expression, room), page by page.
 */
object PageRequest {

    interface PackageApi {
        @GET("client/assist/packages")
        suspend fun packages(
            @Query("type") type: Int,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): PagedDataV3<AiboPackage>

        // The account's assistants (personas), with their level and favour
        @GET("client/assist/list")
        suspend fun items(
            @Query("page") page: Int,
            @Query("size") size: Int
        ): HttpResult<PagedData<AiboItem>>
    }

    private val api get() = ApiClient.retrofit().create(PackageApi::class.java)

    suspend fun fetchPackages(type: Int, page: Int, pageSize: Int): PagedDataV3<AiboPackage> =
        api.packages(type, page, pageSize)

    /**
     * The account's assistants from the [position]th on, at most [count] of them: the list asks by
     * position, the server by page, so the page size is the largest up to [count] that starts a
     * page at [position].
     */
    suspend fun fetchPage(position: Int, count: Int): HttpResult<PagedData<AiboItem>> {
        val size = (count.coerceAtLeast(1) downTo 1).first { position % it == 0 }
        return api.items(position / size + 1, size)
    }
}
