package def;

import com.obvinor.common.bean.ApiResponse;
import com.obvinor.common.bean.PageResult;
import com.obvinor.user.beans.InvitationCode;
import com.obvinor.user.beans.InviteExchangeItem;
import com.obvinor.user.beans.InviteExchangeResponse;
import com.obvinor.user.beans.UserInvitationExchange;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server's calls of the v2 user screens: invitations and their rewards.
 */
public interface UserApi {

    @GET("client/invitation/GetExchangeItems")
    Observable<PageResult<InviteExchangeItem>> getExchangeItems(@Query("page") int page, @Query("size") int size);

    @GET("client/invitation/GetAvailableCodeCount")
    Observable<ApiResponse<Integer>> getAvailableCodes(@Query("type") String type);

    @POST("client/invitation/CreateInvitationCode")
    Observable<ApiResponse<InvitationCode>> createInvitationCode(@Query("type") String type);

    @POST("client/invitation/Exchange")
    Observable<ApiResponse<InviteExchangeResponse>> exchange(@Query("id") String exchangeId);

    @GET("client/invitation/GetInvitationExchange")
    Observable<ApiResponse<UserInvitationExchange>> getInvitationExchange();
}
