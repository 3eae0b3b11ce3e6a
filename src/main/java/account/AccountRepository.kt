package account

import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.entity.UserEntityModel
import com.obvinor.feature.user.repo.response.FeedbackListItem
import com.obvinor.feature.user.repo.response.HttpFeedbackPage
import com.obvinor.feature.user.repo.response.HttpResponseV2
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.SignInRecordWrap
import com.obvinor.feature.user.repo.response.UserInfo
import oc.ApiClient
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 账号服务端的客户端：用户信息与头像。会话（token、用户ID）保存在 [sessionStore]。
 */
class AccountRepository : AccountApi by ApiClient.retrofit().create(AccountApi::class.java) {
    companion object {
        /**
         * 当前登录用户的会话记录。
         */
        val sessionStore: UserEntityModel
            get() = UserEntity
    }
}

interface AccountApi {
    @GET("client/user/GetUserInfo")
    suspend fun fetchUserInfo(): HttpResult<HttpResponseV2<UserInfo>>

    @Multipart
    @POST("client/user/UploadAvatar")
    suspend fun updateAvatar(
        @Part file: MultipartBody.Part,
        @Query("fileName") fileName: String,
        @Query("save") save: Boolean
    ): HttpResult<HttpResponseV2<UserInfo>>

    @GET("client/feedback/GetFeedbackList")
    suspend fun getFeedbackList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): HttpResult<HttpFeedbackPage<FeedbackListItem>>

    @GET("client/user/GetSignInRecords")
    suspend fun getSignInRecords(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): HttpResult<SignInRecordWrap>
}
