package u9

import account.AppPreferences
import com.google.gson.JsonObject
import com.obvinor.feature.market.repo.remote.entity.HttpBody
import com.obvinor.feature.market.repo.remote.entity.HttpResult
import oc.ApiClient
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Places market orders on the app's server, signed with the user's token.
 */
class MarketRepository {

    interface MarketApi {
        @FormUrlEncoded
        @POST("client/shop/purchase")
        suspend fun purchase(
            @Header("Authorization") token: String?,
            @Field("commodityId") commodityId: String?,
            @Field("channel") channel: Int,
            @Field("count") count: Int,
            @Field("type") commodityType: Int
        ): HttpResult<HttpBody<JsonObject>>
    }

    private val api by lazy { ApiClient.retrofit().create(MarketApi::class.java) }

    suspend fun purchase(commodityId: String?, channel: Int, count: Int, commodityType: Int) =
        api.purchase(AppPreferences.currentUser?.token, commodityId, channel, count, commodityType)
}
