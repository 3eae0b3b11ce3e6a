package account

import com.obvinor.feature.user.repo.response.DeregisterStatus
import com.obvinor.feature.user.repo.response.HttpResponseV2
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.PagedDataSet
import com.obvinor.feature.user.repo.response.UserExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserInviteCode
import com.obvinor.feature.user.repo.response.UserInviteExchangedReward
import com.obvinor.feature.user.repo.response.UserInviteExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserInviteReward
import com.obvinor.feature.user.repo.response.UserReward
import com.obvinor.feature.user.repo.response.UserTitle
import com.obvinor.feature.user.repo.response.UserVipInfo
import com.obvinor.feature.user.repo.response.VipRollReward
import com.obvinor.feature.user.repo.response.VipWelfare
import com.obvinor.feature.user.ui.deregister.CheckDeregisterableRequest
import com.obvinor.user.beans.VipPrivilegeItem
import request.TitleListBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import za.DeregisterRequest

/**
 * The account server's calls of the user centre screens (rewards, invitations, titles, VIP,
 * security, deregistration); [AccountRepository] answers them too.
 */
interface UserCenterApi {
    @GET("client/user/GetRewards")
    suspend fun fetchReward(): HttpResult<UserReward>

    @FormUrlEncoded
    @POST("client/user/ExchangeReward")
    suspend fun exchangeReward(@Field("rewardId") rewardId: String): HttpResult<HttpResponseV2<UserExchangedRewardResult>>

    /** Creates one invitation code, out of the user's remaining ones. */
    @POST("client/invitation/CreateInvitationCode")
    suspend fun call(): HttpResult<HttpResponseV2<UserInviteCode>>

    /** How many invitation codes the user can still create. */
    @GET("client/invitation/GetInvitationCodeCount")
    suspend fun callCount(): HttpResult<HttpResponseV2<Int>>

    @GET("client/invitation/GetExchangeItems")
    suspend fun fetchRewards(): HttpResult<PagedDataSet<UserInviteReward>>

    @GET("client/invitation/GetUserExchange")
    suspend fun fetchExchangedReward(): HttpResult<HttpResponseV2<UserInviteExchangedReward>>

    @FormUrlEncoded
    @POST("client/invitation/Exchange")
    suspend fun exchangeInviteReward(@Field("itemId") exchangeId: String): HttpResult<HttpResponseV2<UserInviteExchangedRewardResult>>

    @GET("client/title/GetUserTitles")
    suspend fun getTitles(@Query("offset") offset: Int, @Query("limit") limit: Int): HttpResult<PagedDataSet<UserTitle>>

    @POST("client/title/UpdateUserTitles")
    suspend fun updateTitles(@Body body: TitleListBody): HttpResult<HttpResponseV2<Any>>

    @GET("client/vip/GetVipInfo")
    suspend fun vipInfo(): HttpResult<UserVipInfo>

    /** What each VIP level grants. */
    @GET("client/vip/GetVipPrivileges")
    suspend fun vipPrivileges(): HttpResult<List<VipPrivilegeItem>>

    /** Raises the user's VIP level when the active days allow it. */
    @POST("client/vip/UpgradeLevel")
    suspend fun claimReward(): HttpResult<HttpResponseV2<Boolean>>

    @POST("client/vip/Roll")
    suspend fun rollReward(): HttpResult<HttpResponseV2<VipRollReward>>

    @POST("client/vip/GetWelfare")
    suspend fun welfare(): HttpResult<HttpResponseV2<VipWelfare>>

    /** Creates one invitation code of the given kind ("Vip": out of the VIP's own codes). */
    @POST("client/invitation/CreateInvitationCode")
    suspend fun inviteCode(@Query("type") type: String): HttpResult<HttpResponseV2<UserInviteCode>>

    /** Checks that the account may be deregistered, and sends it a verification code. */
    @POST("client/user/CheckDeregisterable")
    suspend fun checkDeregisterable(@Body request: CheckDeregisterableRequest): HttpResult<Boolean>

    @POST("client/user/Deregister")
    suspend fun deregister(@Body request: DeregisterRequest): HttpResult<DeregisterStatus>

    @POST("client/user/DeregisterWithReason")
    suspend fun deregisterWithReason(@Body request: DeregisterRequest): HttpResult<DeregisterStatus>

    /** The state of the user's deregistration. */
    @GET("client/user/GetDeregisterStatus")
    suspend fun finishDeregister(): HttpResult<DeregisterStatus>
}
