package com.obvinor.lib.tools.api

import androidx.annotation.Keep
import com.obvinor.lib.tools.model.HttpResult
import com.obvinor.lib.tools.model.SignStatus
import network.ServiceLocator
import pk.GET
import pk.Headers

@Keep
interface IRemoteRepo {

    /**
     * no-cache makes any HTTP cache revalidate with the server, so a stale sign status is not
     * served.
     */
    @Headers("Cache-Control: no-cache")
    @GET("client/user/GetUserSignedInformation")
    suspend fun getSignStatus(): HttpResult<SignStatus>

    companion object {
        @Volatile
        private var instance: IRemoteRepo? = null

        // Created on first use and cached afterwards
        fun getRepository(): IRemoteRepo {
            return instance ?: ServiceLocator.getConfig().buildService(
                IRemoteRepo::class.java
            ).apply { instance = this }
        }
    }
}
