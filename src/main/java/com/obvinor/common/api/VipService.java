package com.obvinor.common.api;

import com.obvinor.common.beans.pojo.CommodityItem;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.feature.user.repo.response.HttpResponseV2;
import com.obvinor.feature.user.repo.response.PagedDataSet;
import com.obvinor.user.beans.VipPriceList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's VIP plans and commodities, and their orders; an order answers with the charge
 * that the payment SDK takes.
 */
public interface VipService {

    @GET("client/vip/GetVipPrices")
    Observable<HttpResult<HttpResponseV2<VipPriceList>>> getVipPrices();

    @POST("client/vip/BuyVip")
    Observable<HttpResult<HttpResponseV2<Object>>> buyVip(@Query("vipPriceId") String vipPriceId, @Query("payType") int payType,
                                                          @Query("count") int count, @Query("times") int times);

    @GET("client/Commodity/GetCommodities")
    Observable<HttpResult<PagedDataSet<CommodityItem>>> getCommodities(@Query("categoryId") String categoryId,
                                                                       @Query("startIndex") int startIndex, @Query("count") int count);

    @POST("client/Commodity/BuyCommodity")
    Observable<HttpResult<HttpResponseV2<Object>>> buyCommodity(@Query("commodityId") String commodityId, @Query("payType") int payType,
                                                                @Query("count") int count, @Query("times") int times);
}
