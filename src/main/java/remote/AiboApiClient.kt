package remote

import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.PagedDataV3
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The aibo catalogue's packages that belong to one persona (its expressions), page by page, on
 * the catalogue's path.
 */
object AiboApiClient {

    interface PersonaPackageApi {
        @GET("client/assist/packages")
        suspend fun packages(
            @Query("persona") persona: String,
            @Query("type") type: Int,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): PagedDataV3<AiboPackage>
    }

    private val api get() = ApiClient.retrofit().create(PersonaPackageApi::class.java)

    suspend fun fetchPackages(persona: String, type: Int, page: Int, pageSize: Int): PagedDataV3<AiboPackage> =
        api.packages(persona, type, page, pageSize)
}
