package com.obvinor.feature.aid.repo.remote

import com.obvinor.feature.aid.repo.remote.entity.AidModel
import com.obvinor.feature.aid.repo.remote.entity.AidTypeModel
import com.obvinor.feature.aid.repo.remote.entity.HttpResponseV2
import com.obvinor.feature.aid.repo.remote.entity.HttpResult
import com.obvinor.feature.aid.repo.remote.entity.PagedData
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The help entries on the app's server: the instruction banner, the entry types and the entries of
 * a type, paged by offset and count.
 */
class AidRemoteSource {

    interface AidApi {
        @GET("client/help/instruction")
        suspend fun instruction(): HttpResult<HttpResponseV2<AidModel>>

        @GET("client/help/types")
        suspend fun types(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<AidTypeModel>>

        @GET("client/help/entries")
        suspend fun entries(
            @Query("typeId") typeId: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<AidModel>>
    }

    private val api by lazy { ApiClient.retrofit().create(AidApi::class.java) }

    suspend fun fetchDetail() = api.instruction()

    suspend fun fetchTypes(offset: Int, limit: Int) = api.types(offset, limit)

    /** The common entries: those of no type. */
    suspend fun fetchList(offset: Int, limit: Int) = api.entries(null, offset, limit)

    suspend fun fetch(typeId: String, offset: Int, limit: Int) = api.entries(typeId, offset, limit)
}
