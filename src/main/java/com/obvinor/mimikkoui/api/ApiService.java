package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.mimikkoui.common.bean.ServantStatus;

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

    // P07: the v1 servant screens (MyServantActivity); same endpoints as v2's ServantService.

    /** The servant's love, energy and level. */
    @GET("client/love/GetUserServantInstance")
    ApiCall<RewardInfo> getReward(@Query("servantId") String servantId);

    /** Turns the servant's energy into love; the answer holds the new love. */
    @GET("client/love/ExchangeReward")
    ApiCall<ServantStatus> award(@Query("servantId") String servantId);
}
