package com.obvinor.servant.function.appearance;

import com.obvinor.common.beans.pojo.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The appearance call of the servant server (the path of {@code network.ServantService}): the
 * package address of one appearance.
 */
public interface AppearanceApi {

    @GET("apiclient/skin/info")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<String>> getServantAppearance(@Query("appearanceId") String appearanceId);
}
