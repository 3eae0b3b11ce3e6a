package com.obvinor.common.utils.network;

import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.common.beans.pojo.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * System service interface.
 */
public interface SystemService {
    /**
     * Gets client.
     *
     * @param clientId the client id
     * @return the client
     */
    @GET("client/client/get")
    Observable<HttpResult<ClientInfo>> getClient(@Query("client") String clientId);
}
