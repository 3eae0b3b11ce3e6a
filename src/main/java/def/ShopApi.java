package def;

import com.google.gson.JsonObject;
import com.obvinor.common.bean.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The store's order calls (written from the store page's calls): an order's reply holds the
 * payment credential, or the result message of an order that needs no payment. The paths and field
 * names are guessed in the server's naming style.
 */
public interface ShopApi {

    @FormUrlEncoded
    @POST("client/shop/CreateSubscriptionOrder")
    Observable<ApiResponse<JsonObject>> createSubscriptionOrder(@Field("id") String id, @Field("channel") int channel,
                                                                @Field("count") int count, @Field("months") int months);

    @FormUrlEncoded
    @POST("client/shop/CreateCommodityOrder")
    Observable<ApiResponse<JsonObject>> createCommodityOrder(@Field("commodityId") String commodityId, @Field("channel") int channel,
                                                             @Field("count") int count, @Field("quantity") int quantity);
}
