package def;

import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.information_feature.function.amway.SimpleDailyAmwayModel;
import com.obvinor.mimikkoui.information_feature.function.dailyshare.DailyShareController;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news centre's server calls. The paths are guessed in the server's naming style.
 */
public interface NewsCenterService {

    /** Articles matching the keyword, {@code count} of them from {@code startIndex}. */
    @GET("client/news/SearchNews")
    Observable<NewsModel> searchNews(@Query("keyword") String keyword, @Query("startIndex") int startIndex,
                                     @Query("count") int count);

    /** The news centre's articles, newest first, {@code count} of them from {@code startIndex}. */
    @GET("client/news/GetNews")
    Observable<NewsModel> getNews(@Query("startIndex") int startIndex, @Query("count") int count);

    /** Daily recommendations, newest first, {@code count} of them from {@code startIndex}. */
    @GET("client/news/GetDailyRecommends")
    Observable<SimpleDailyAmwayModel> getDailyAmway(@Query("startIndex") int startIndex, @Query("count") int count);

    /** The day's shared article. */
    @GET("client/news/GetDailyShare")
    Observable<DailyShareController.DailyShare> getDailyShare();
}
