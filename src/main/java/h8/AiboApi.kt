package h8

import com.obvinor.feature.aibo.repo.remote.entity.AiboItem
import com.obvinor.feature.aibo.repo.remote.entity.HttpResult
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.feature.aibo.repo.remote.entity.UserVipInfo
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The account's side of the assistant on the app's server: an assistant's level, favour and
 * energy, trading its energy for favour, and whether the account is a VIP. Each call throws when
 * the server can't be reached; a missing body reads as null.
 */
object AiboApi {

    interface Api {
        @GET("client/love/GetUserServantInstance")
        @Headers("Cache-Control: no-cache")
        suspend fun reward(@Query("servantId") code: String): HttpResult<RewardInfo>

        @GET("client/love/GetUserServantInstance")
        @Headers("Cache-Control: no-cache")
        suspend fun item(@Query("servantId") code: String): HttpResult<AiboItem>

        @GET("client/love/ExchangeReward")
        @Headers("Cache-Control: no-cache")
        suspend fun exchange(@Query("servantId") code: String): HttpResult<RewardInfo>

        @GET("client/vip/GetVipInfo")
        suspend fun vip(): HttpResult<UserVipInfo>
    }

    private val api get() = ApiClient.retrofit().create(Api::class.java)

    /** The assistant [code]'s level, favour and energy. */
    suspend fun fetchRewardByCode(code: String): RewardInfo? = api.reward(code).body

    /** Trades the assistant [persona]'s energy for favour; its progress afterwards. */
    suspend fun fetchRewardByCity(persona: String): RewardInfo? = api.exchange(persona).body

    /** The account's assistant [code], null when the account has none of that name. */
    suspend fun fetchItem(code: String): AiboItem? = api.item(code).body

    suspend fun checkVip(): UserVipInfo? = api.vip().body
}
