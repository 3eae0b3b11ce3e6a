package catalog

import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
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
    }

    private val api get() = ApiClient.retrofit().create(PackageApi::class.java)

    suspend fun fetchPackages(type: Int, page: Int, pageSize: Int): PagedDataV3<AiboPackage> =
        api.packages(type, page, pageSize)
}
