package com.obvinor.servant.function.myservant;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.feature.user.repo.response.PagedDataSet;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.servant.beans.ServantProduct;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The servant server calls of this screen (the paths of {@code network.ServantService}): the
 * servant's love, energy and level, the love award, the address of a voice package, and what
 * the user owns of the servant (its appearances among them).
 */
public interface MyServantApi {

    @GET("client/love/GetUserServantInstance")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<RewardInfo>> getServantInstance(@Query("servantId") String servantId);

    @GET("client/love/ExchangeReward")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<RewardInfo>> exchangeReward(@Query("servantId") String servantId);

    @GET("client/Servant/VerifyFileByLevel")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<String>> getVoicePackageUrl(@Query("servantId") String servantId,
                                                      @Query("level") int level,
                                                      @Query("language") String language);

    @GET("client/Commodity/GetUserOwnCommodityByServantId")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<PagedDataSet<ServantProduct>>> getOwnCommodities(@Query("servantId") String servantId,
                                                                         @Query("language") String language,
                                                                         @Query("servantLevel") int servantLevel,
                                                                         @Query("version") int version);
}
