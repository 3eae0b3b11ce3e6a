package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.mimikkoui.common.bean.ServantStatus;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.bean.Weather;

import java.util.List;

import retrofit2.Call;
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

    // P08: the v1 wallpaper library (mimikkoui.wallpaper), on the paths of the main version's
    // wallpaper API; the tag filter's parameter name is not in the tree.

    /** The wallpapers of a collection, at most {@code limit}. */
    @GET("client/wallpaper/wallpapers")
    ApiCall<Collection<Wallpaper>> listWallpapers(@Query("limit") int limit,
                                                  @Query("collectionId") String collectionId);

    /** The categories, at most {@code limit}. */
    @GET("client/wallpaper/categories")
    ApiCall<Collection<WallpaperCategory>> listWallpaperCategorys(@Query("limit") int limit);

    /** The categories, at the server's default count. */
    @GET("client/wallpaper/categories")
    ApiCall<Collection<WallpaperCategory>> listWallpaperCategory();

    /** The latest collections, at most {@code limit}. */
    @GET("client/wallpaper/collections")
    ApiCall<Collection<WallpaperCollection>> listWallpaperCollections(@Query("limit") int limit);

    /** The collections that carry one of {@code tags}, at most {@code limit}. */
    @GET("client/wallpaper/collections")
    ApiCall<Collection<WallpaperCollection>> listWallpaperCollection(@Query("limit") int limit,
                                                                     @Query("tags") List<String> tags);

    /** One page of the collections found for {@code keywords}. */
    @GET("client/wallpaper/collections/search")
    ApiCall<Collection<WallpaperCollection>> listWallpaperSearchCollection(@Query("limit") int limit,
                                                                           @Query("keywords") String keywords,
                                                                           @Query("offset") int offset);

    // P04: the v1 launcher (Launcher's servant status sync, the weather and time widget).

    /** The servant's love and level. */
    @GET("client/love/GetUserServantInstance")
    Call<HttpResult<ServantStatus>> servantStatus(@Query("servantId") String servantId);

    /** A city's current weather; same endpoint as the weather widgets' WeatherService. */
    @GET("client/weather/get")
    Call<HttpResult<Weather>> getWeather(@Query("city") String city);
}
