package com.obvinor.lib.tools.api

import androidx.annotation.Keep
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.lib.tools.model.HttpResult
import com.obvinor.lib.tools.model.SignStatus
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@Keep
interface IRemoteRepo {

    /**
     * no-cache makes any HTTP cache revalidate with the server, so a stale sign status is not
     * served.
     */
    @Headers("Cache-Control: no-cache")
    @GET("client/user/GetUserSignedInformation")
    suspend fun getSignStatus(): HttpResult<SignStatus>

    /** The persona's love, energy and level (the servant instance of v1 and v2's servant screens). */
    @Headers("Cache-Control: no-cache")
    @GET("client/love/GetUserServantInstance")
    suspend fun getReward(@Query("servantId") persona: String): HttpResult<RewardInfo>

    companion object {
        @Volatile
        private var instance: IRemoteRepo? = null

        // Created on first use and cached afterwards
        fun getRepository(): IRemoteRepo {
            return instance ?: ApiClient.retrofit().create(
                IRemoteRepo::class.java
            ).apply { instance = this }
        }
    }
}
