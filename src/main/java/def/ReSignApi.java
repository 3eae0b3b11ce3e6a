package def;

import com.obvinor.common.bean.ApiResponse;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.feature.user.repo.response.BangumiInformation;
import com.obvinor.feature.user.repo.response.GameInformation;
import com.obvinor.feature.user.repo.response.PagedDataSet;
import com.obvinor.feature.user.repo.response.SignInRecordWrap;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignTimes;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ServantSignStatus;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.WeekSignStatus;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The check-in calls of the app server: signing in today, today's state, the check-in card, the
 * share info and reward, today's bangumi and the month's games; and the re-sign calls: the re-sign
 * cards left, the sign records of the last days, and re-signing missed days.
 */
public interface ReSignApi {

    @GET("client/user/GetReSignInCount")
    @Headers("Cache-Control: no-cache")
    Observable<ReSignTimes> getReSignTimes();

    @GET("client/user/GetSignInRecords")
    @Headers("Cache-Control: no-cache")
    Observable<SignInRecordWrap> getSignRecords(@Query("page") int page, @Query("size") int size);

    /**
     * Re-signs the given days (each as the last second of the day), for the given servant.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("client/user/ReSignIn")
    Observable<PageResult<WeekSignStatus>> reSign(@Field("dates") List<String> dates, @Field("servantId") String servantId);

    @Headers("Cache-Control: no-cache")
    @POST("client/user/SignIn")
    Observable<SignInformation> signIn();

    @Headers("Cache-Control: no-cache")
    @GET("client/user/GetUserSignedInformation")
    Observable<ServantSignStatus> getSignStatus();

    @Headers("Cache-Control: no-cache")
    @GET("client/RewardRuleInfo/GetSignInformation")
    Observable<SignInformation> getSignInformation();

    @GET("client/user/GetShareInfo")
    Observable<ApiResponse<ShareInfo>> getShareInfo();

    /**
     * The reward of a share, for the given servant.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("client/love/share")
    Observable<ApiResponse<Integer>> share(@Field("servantId") String servantId);

    @GET("client/ban/GetSchedule")
    Observable<PagedDataSet<BangumiInformation>> getSchedule();

    @GET("client/Game/GetGamesByDate")
    Observable<PagedDataSet<GameInformation>> getGamesByDate(@Query("date") String date, @Query("page") int page, @Query("size") int size);
}
