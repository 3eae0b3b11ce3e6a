/*
 * Declares the Retrofit HTTP endpoints for servant features: the servant list, package download
 * links, per-level and per-language file checks, default selection, status, sign-in, share,
 * rewards, appearance, owned commodities and a tools switch. Each method returns an RxJava
 * Observable of HttpResult, mostly wrapping HttpResponseV2 or a bean. Every endpoint sends a
 * Cache-Control: no-cache header. Only sign and share are form-encoded POSTs; all others are GETs
 * with query parameters.
 */
package com.obvinor.servant.network;

import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.beans.pojo.KeyValuePair;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.servant.beans.ItemPage;
import com.obvinor.servant.beans.PackageInfo;
import com.obvinor.servant.beans.RewardInfo;
import com.obvinor.servant.beans.ServantItemModel;
import com.obvinor.servant.beans.ServantProduct;
import com.obvinor.servant.beans.ServantStatus;
import com.obvinor.servant.beans.SignInformation;
import com.obvinor.servant.beans.VerifyAppearanceResponse;
import com.obvinor.servant.beans.VipValue;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServantService {

    /**
     * The paging window is fixed in the path as start 0 and count 12, so this call always asks for
     * the first twelve servants only.
     */
    @GET("client/Servant/GetServantList?startIndex=0&count=12")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<ItemPage<ServantItemModel>>> getServantList();

    @GET("client/Download/GetServant")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<String>>> getServantPackageUrl(@Query("servantId") String servantId);

    /**
     * The int level and version are sent as decimal query strings alongside the servant id and
     * language code.
     */
    @GET("client/Servant/VerifyFileByLevel")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<PackageInfo>>> verifyFileByLevel(@Query("servantId") String servantId, @Query("level") int level,
                                                                              @Query("language") String language,
                                                                              @Query("version") int version);
    /**
     * Returns one PackageInfo per available language for the given servant.
     */
    @GET("client/Servant/languages")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<List<PackageInfo>>>> chooseLanguages(@Query("servantId") String servantId);

    @GET("client/Servant/SetDefaultServant")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<ServantItemModel>>> chooseServant(@Query("servantId") String servantId);

    @GET("client/user/servantStatus")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<ServantStatus>> servantStatus(@Query("servantId") String severantId);

    @GET("client/RewardRuleInfo/GetSignInformation")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<SignInformation>> getSignInformation();

    /**
     * Takes a servant package id rather than a servant id, plus the package version.
     */
    @GET("client/Download/GetServantPackageOnlySound")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<KeyValuePair>>> getServantPackage(
            @Query("servantPackageId") String severantPackageId, @Query("version") int version);

    @GET("client/user/GetUserIsVipByUserId")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<VipValue>> getUserIsVip();


    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("client/love/sign")
    Observable<HttpResult<ServantStatus>> sign(@Field("servantId") String severantId);

    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("client/love/share")
    Observable<HttpResult<HttpResponseV2<Integer>>> share(@Field("servantId") String severantId);

    /**
     * Returns RewardInfo from the exchange endpoint; getReward below returns the same type from
     * the instance endpoint.
     */
    @GET("client/love/ExchangeReward")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<RewardInfo>> award(@Query("servantId") String severantId);

    @GET("client/love/GetUserServantInstance")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<RewardInfo>> getReward(@Query("servantId") String severantId);

    /**
     * Uses the apiclient path prefix instead of client; both resolve against the Retrofit base
     * URL.
     */
    @GET("apiclient/skin/info")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<VerifyAppearanceResponse>> getServantAppearance(@Query("appearanceId") String appearanceId);

    /**
     * The language, servant level and version filters narrow the commodities returned for the
     * given servant.
     */
    @GET("client/Commodity/GetUserOwnCommodityByServantId")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<PagedDataSet<ServantProduct>>> getUserOwnCommodityByServantId(@Query("servantId") String servantId,
                                                                                        @Query("language") String language,
                                                                                        @Query("servantLevel") int servantLevel,
                                                                                        @Query("version") int version);

    @GET("client/Servant/GetIsOpenServantTools")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<HttpResponseV2<Boolean>>> getOpenServantBoardTool();

}
