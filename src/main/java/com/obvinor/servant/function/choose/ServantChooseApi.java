package com.obvinor.servant.function.choose;

import com.obvinor.common.bean.PageResult;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.servant.beans.ServantItemModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The servant server calls of the choose screen (the paths of {@code network.ServantService}): the
 * user's servants, the package address of one, and making one the servant in use.
 */
public interface ServantChooseApi {

    @GET("client/Servant/GetServantList?startIndex=0&count=12")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<PageResult<ServantItemModel>>> getServantList();

    @GET("client/Download/GetServant")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<String>> getServantPackageUrl(@Query("servantId") String servantId);

    @GET("client/Servant/SetDefaultServant")
    @Headers("Cache-Control: no-cache")
    Observable<HttpResult<ServantItemModel>> chooseServant(@Query("servantId") String servantId);
}
