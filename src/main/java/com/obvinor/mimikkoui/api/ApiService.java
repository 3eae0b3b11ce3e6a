package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.ClientInfo;

import retrofit2.http.GET;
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
}
