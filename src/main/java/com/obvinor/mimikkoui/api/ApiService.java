package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.mimikkoui.common.bean.ServantStatus;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.bean.Weather;
import com.obvinor.mimikkoui.common.bean.OldResetForm;
import com.obvinor.mimikkoui.common.model.BanInfo;
import com.obvinor.mimikkoui.common.model.UserInfo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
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

    // The v1 servant screens (MyServantActivity); same endpoints as v2's ServantService.

    /** The servant's love, energy and level. */
    @GET("client/love/GetUserServantInstance")
    ApiCall<RewardInfo> getReward(@Query("servantId") String servantId);

    /** Turns the servant's energy into love; the answer holds the new love. */
    @GET("client/love/ExchangeReward")
    ApiCall<ServantStatus> award(@Query("servantId") String servantId);

    // The v1 wallpaper library (mimikkoui.wallpaper), on the paths of the main version's
    // wallpaper API; the tag filter's parameter name is not in the tree.

    /** The wallpapers of a collection, at most {@code limit}. */
    @GET("client/wallpaper/wallpapers")
    ApiCall<Collection<Wallpaper>> listWallpapers(@Query("limit") int limit,
                                                  @Query("collectionId") String collectionId);

    /** The categories, at most {@code limit}. */
    @GET("client/wallpaper/categories")
    ApiCall<Collection<WallpaperCategory>> listWallpaperCategorys(@Query("limit") int limit);

    /** The categories, at the server's default count. */
    @GET("client/wallpaper/categories")
    ApiCall<Collection<WallpaperCategory>> listWallpaperCategory();

    /** The latest collections, at most {@code limit}. */
    @GET("client/wallpaper/collections")
    ApiCall<Collection<WallpaperCollection>> listWallpaperCollections(@Query("limit") int limit);

    /** The collections that carry one of {@code tags}, at most {@code limit}. */
    @GET("client/wallpaper/collections")
    ApiCall<Collection<WallpaperCollection>> listWallpaperCollection(@Query("limit") int limit,
                                                                     @Query("tags") List<String> tags);

    /** One page of the collections found for {@code keywords}. */
    @GET("client/wallpaper/collections/search")
    ApiCall<Collection<WallpaperCollection>> listWallpaperSearchCollection(@Query("limit") int limit,
                                                                           @Query("keywords") String keywords,
                                                                           @Query("offset") int offset);

    // The v1 launcher (Launcher's servant status sync, the weather and time widget).

    /** The servant's love and level. */
    @GET("client/love/GetUserServantInstance")
    Call<HttpResult<ServantStatus>> servantStatus(@Query("servantId") String servantId);

    /** A city's current weather; same endpoint as the weather widgets' WeatherService. */
    @GET("client/weather/get")
    Call<HttpResult<Weather>> getWeather(@Query("city") String city);

    // The v1 user screens (mimikkoui.user); the paths are the client's own guesses.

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

    // The v1 launcher's ban page (launcher.view.banindex); the weekly ban schedule, on the
    // path of the main version's AccountRepository.getSchedule.
    /** The bans of the week, in weekday order. */
    @GET("client/ban/GetSchedule")
    ApiCall<Collection<BanInfo>> listBans();
}
