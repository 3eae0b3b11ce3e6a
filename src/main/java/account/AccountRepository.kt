package account

import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.entity.UserEntityModel
import com.obvinor.feature.user.repo.response.FeedbackComment
import com.obvinor.feature.user.repo.response.FeedbackDetail
import com.obvinor.feature.user.repo.response.FeedbackListItem
import com.obvinor.feature.user.repo.response.HttpFeedbackPage
import com.obvinor.feature.user.repo.response.HttpResponseV2
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.SignInRecordWrap
import com.obvinor.feature.user.repo.response.UserInfo
import oc.ApiClient
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import com.obvinor.feature.user.repo.response.User
import com.obvinor.feature.user.repo.response.BangumiInformation
import com.obvinor.feature.user.repo.response.GameInformation
import com.obvinor.feature.user.repo.response.PagedDataSet
import com.obvinor.feature.user.repo.response.ReSignInCount
import com.obvinor.feature.user.repo.response.SignInInformation
import com.obvinor.feature.user.repo.response.SignInStatus
import com.obvinor.mimikkoui.share.ShareInfo
import retrofit2.http.Headers
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import za.LoginRequest
import za.RegisterRequest
import za.UserInfoRequest

/**
 * 账号服务端的客户端：用户信息与头像。会话（token、用户ID）保存在 [sessionStore]。
 */
class AccountRepository : AccountApi by ApiClient.retrofit().create(AccountApi::class.java),
    UserCenterApi by ApiClient.retrofit().create(UserCenterApi::class.java) {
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

    @Multipart
    @POST("client/feedback/UploadFile")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Query("path") path: String
    ): HttpResult<HttpResponseV2<String>>

    @FormUrlEncoded
    @POST("client/feedback/SubmitFeedback")
    suspend fun submitFeedback(
        @Field("attachment") attachments: List<String>,
        @Field("content") content: String,
        @Field("email") email: String,
        @Field("phoneNumber") phone: String,
        @Field("qqNumber") qq: String,
        @Field("labels") labels: String
    ): HttpResult<Any>

    @GET("client/feedback/GetFeedbackDetail")
    suspend fun getFeedbackDetail(@Query("issueIid") issueId: Int): HttpResult<FeedbackDetail>

    @GET("client/feedback/GetFeedbackComments")
    suspend fun getFeedbackComments(@Query("issueIid") issueId: Int): HttpResult<List<FeedbackComment>>

    @FormUrlEncoded
    @POST("client/feedback/ReplyFeedback")
    suspend fun replyFeedback(
        @Field("attachment") attachments: List<String>,
        @Field("body") content: String,
        @Field("issueIid") issueId: Int
    ): HttpResult<Any>

    @GET("client/user/GetSignInRecords")
    suspend fun getSignInRecords(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): HttpResult<SignInRecordWrap>

    @GET("client/user/GetUserInfo")
    suspend fun getUserInfo(): HttpResult<HttpResponseV2<UserInfo>>

    @POST("client/user/Register")
    suspend fun register(@Body request: RegisterRequest): HttpResult<User>

    @POST("client/user/Login")
    suspend fun loginWithRequest(@Body request: LoginRequest): HttpResult<User>

    @GET("client/user/SendLoginCode")
    suspend fun sendLoginCode(@Query("account") account: String): HttpResult<Any>

    @GET("client/user/SendResetCode")
    suspend fun sendResetCode(@Query("account") account: String): HttpResult<Any>

    @GET("client/user/SendRegisterCode")
    suspend fun sendRegisterCode(@Query("account") account: String): HttpResult<Any>

    @FormUrlEncoded
    @POST("client/user/LoginByCode")
    suspend fun loginByCode(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("type") type: Int
    ): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/RegisterByCode")
    suspend fun registerByCode(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("type") type: Int
    ): HttpResult<User>

    @POST("client/user/OAuthLogin")
    suspend fun oauthLogin(@Body form: OAuthLoginForm): HttpResult<User>

    @POST("client/user/OAuthLoginOrBind")
    suspend fun oauthLoginOrBind(@Body form: OAuthLoginForm): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/BindThirdParty")
    suspend fun bindThirdParty(
        @Field("type") type: String,
        @Field("openid") openId: String,
        @Field("accesstoken") accessToken: String,
        @Field("qqname") qqName: String,
        @Field("wxname") wxName: String,
        @Field("bilibiliname") bilibiliName: String,
        @Field("unionid") unionId: String
    ): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/ResetPasswordByEmail")
    suspend fun resetPasswordByEmail(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/ResetPasswordByPhone")
    suspend fun resetPasswordByPhone(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): HttpResult<User>

    @GET("client/user/SendEmailCode")
    suspend fun sendEmailCode(@Query("email") email: String): HttpResult<Any>

    @GET("client/user/SendPhoneCode")
    suspend fun sendPhoneCode(@Query("phone") phone: String): HttpResult<Any>

    @FormUrlEncoded
    @POST("client/user/ChangePassword")
    suspend fun changePassword(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String
    ): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/SetPassword")
    suspend fun setPassword(@Field("password") password: String): HttpResult<Any>

    @GET("client/user/SendUnbindPhoneCode")
    suspend fun sendUnbindPhoneCode(@Query("phone") phone: String): HttpResult<Any>

    @GET("client/user/SendUnbindEmailCode")
    suspend fun sendUnbindEmailCode(@Query("email") email: String): HttpResult<Any>

    @FormUrlEncoded
    @POST("client/user/BindPhone")
    suspend fun bindPhone(@Field("phone") phone: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/BindEmail")
    suspend fun bindEmail(@Field("email") email: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/UnbindPhone")
    suspend fun unbindPhone(@Field("phone") phone: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/UnbindEmail")
    suspend fun unbindEmail(@Field("email") email: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/BindPhoneByType")
    suspend fun bindPhoneByType(@Field("type") type: Int, @Field("phone") phone: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/BindEmailByType")
    suspend fun bindEmailByType(@Field("type") type: Int, @Field("email") email: String, @Field("code") code: String): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/ChangePhone")
    suspend fun changePhone(
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String,
        @Field("code") code: String
    ): HttpResult<User>

    @FormUrlEncoded
    @POST("client/user/ChangeEmail")
    suspend fun changeEmail(
        @Field("oldEmail") oldEmail: String,
        @Field("newEmail") newEmail: String,
        @Field("code") code: String
    ): HttpResult<User>

    // sign-in and re-sign-in
    @Headers("Cache-Control: no-cache")
    @POST("client/user/SignIn")
    suspend fun signIn(): HttpResult<SignInInformation>

    @Headers("Cache-Control: no-cache")
    @GET("client/user/GetUserSignedInformation")
    suspend fun getSignInStatus(): HttpResult<SignInStatus>

    @GET("client/RewardRuleInfo/GetSignInformation")
    suspend fun getSignInInfo(): HttpResult<SignInInformation>

    @GET("client/user/GetShareInfo")
    suspend fun getShareInfo(): HttpResult<HttpResponseV2<ShareInfo>>

    @GET("client/ban/GetSchedule")
    suspend fun getSchedule(): HttpResult<PagedDataSet<BangumiInformation>>

    @GET("client/Game/GetGamesByDate")
    suspend fun getGamesByDate(
        @Query("date") date: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): HttpResult<PagedDataSet<GameInformation>>

    @GET("client/user/GetReSignInCount")
    suspend fun getReSignInCount(): HttpResult<ReSignInCount>

    @FormUrlEncoded
    @POST("client/user/ReSignIn")
    suspend fun reSignIn(@Field("dates") dates: List<String>): HttpResult<Any>

    // user info (paths guessed in the server's naming style)
    @GET("client/user/GetUserByName")
    suspend fun fetchUser(@Query("userName") userName: String): HttpResult<User>

    @POST("client/user/UpdateUserInfo")
    suspend fun updateUserInfo(@Body request: UserInfoRequest): HttpResult<HttpResponseV2<UserInfo>>
}
