package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.mimikkoui.common.bean.OldResetForm;
import com.obvinor.mimikkoui.common.model.UserInfo;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The v1 launcher's backend endpoints, got through
 * {@link com.obvinor.mimikkoui.common.network.ApiTool#getApiService}.
 */
public interface ApiService {

    /**
     * The latest release of a client ("android"); same endpoint as v2's SystemService.
     */
    @GET("client/client/get")
    ApiCall<ClientInfo> getClient(@Query("client") String clientId);

    // P06: the v1 user screens (mimikkoui.user); the paths are the client's own guesses.

    /** Sends the SMS code of a phone registration. */
    @GET("client/user/SendSigninSms")
    ApiCall<Void> smsSigninVerify(@Query("phone") String phone);

    /** Registers by phone (a PhoneSignInForm body); the answer is the new user. */
    @POST("client/user/Signin")
    ApiCall<UserInfo> usersignin(@Body RequestBody body);

    /** Logs in by email or phone (a MultiTypeLoginForm body). */
    @POST("client/user/Login")
    ApiCall<UserInfo> loginMultiType(@Body RequestBody body);

    /** Binds a QQ identity to the signed-in account. */
    @FormUrlEncoded
    @POST("client/user/BindQQ")
    ApiCall<UserInfo> bindQQ(@Field("openid") String openid, @Field("access_token") String accessToken);

    /** Changes the password: the encoded old one and the new one. */
    @FormUrlEncoded
    @POST("client/user/SetPassword")
    ApiCall<UserInfo> setPassword(@Field("oldpassword") String oldPassword, @Field("password") String password);

    /** Mails a password reset code. */
    @GET("client/user/SendResetMail")
    ApiCall<Void> verify(@Query("email") String email);

    /** Resets the password with the mailed code. */
    @FormUrlEncoded
    @POST("client/user/ResetPasswordByEmail")
    ApiCall<UserInfo> findPassword(@Field("email") String email, @Field("code") String code, @Field("password") String password);

    /** Sends the SMS code of a password reset. */
    @GET("client/user/SendResetSms")
    ApiCall<Void> smsPasswordVerify(@Query("phone") String phone);

    /** Resets the password with the SMS code. */
    @FormUrlEncoded
    @POST("client/user/ResetPasswordByPhone")
    ApiCall<UserInfo> resetPasswordByPhone(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /** The beta version's reset mail; errors come back in the answer. */
    @GET("client/user/SendBetaResetMail")
    ApiCall<OldResetForm> oldverify(@Query("email") String email);

    /** The beta version's password reset. */
    @FormUrlEncoded
    @POST("client/user/ResetBetaPassword")
    ApiCall<OldResetForm> oldfindPassword(@Field("email") String email, @Field("code") String code, @Field("password") String password);
}
