package def;

import com.obvinor.common.bean.PageResult;
import com.obvinor.feature.user.repo.response.SignInRecordWrap;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignTimes;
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
 * The re-sign calls of the app server: the re-sign cards left, the sign records of the last days,
 * and re-signing missed days.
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
}
