package def;

import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord;
import com.obvinor.feature.wallpaper.repo.entity.HttpResult;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The wallpaper library of the v2 screens, on the main version's wallpaper paths and
 * replies ({@code repository.WallpaperRepository}); each list is paged by offset and count.
 * The leading {@code type} argument (0 in every call) and the per-category collection count
 * are sent under guessed query names.
 */
public interface WallpaperService {

    /** All categories, each with at most {@code collectionLimit} of its collections. */
    @GET("client/wallpaper/categories")
    Observable<HttpResult<PagedData<WallpaperCategory>>> getCategories(@Query("type") int type,
                                                                        @Query("offset") int offset,
                                                                        @Query("limit") int limit,
                                                                        @Query("collectionLimit") int collectionLimit);

    /** The special categories, or the others. */
    @GET("client/wallpaper/categories")
    Observable<HttpResult<PagedData<WallpaperCategory>>> getCategories(@Query("type") int type,
                                                                        @Query("offset") int offset,
                                                                        @Query("limit") int limit,
                                                                        @Query("isSpecial") boolean special);

    /** All collections. */
    @GET("client/wallpaper/collections")
    Observable<HttpResult<PagedData<WallpaperCollection>>> getCollections(@Query("type") int type,
                                                                           @Query("offset") int offset,
                                                                           @Query("limit") int limit);

    @GET("client/wallpaper/collections")
    Observable<HttpResult<PagedData<WallpaperCollection>>> getCollectionsByCategory(@Query("categoryId") String categoryId,
                                                                                     @Query("type") int type,
                                                                                     @Query("offset") int offset,
                                                                                     @Query("limit") int limit);

    @GET("client/wallpaper/collections/search")
    Observable<HttpResult<PagedData<WallpaperCollection>>> searchCollections(@Query("keywords") List<String> keywords,
                                                                              @Query("type") int type,
                                                                              @Query("offset") int offset,
                                                                              @Query("limit") int limit);

    @GET("client/wallpaper/wallpapers")
    Observable<HttpResult<PagedData<Wallpaper>>> getWallpapersByCollection(@Query("collectionId") String collectionId,
                                                                            @Query("type") int type,
                                                                            @Query("offset") int offset,
                                                                            @Query("limit") int limit);

    @GET("client/wallpaper/wallpapers")
    Observable<HttpResult<PagedData<Wallpaper>>> getWallpapersByCategory(@Query("categoryId") String categoryId,
                                                                          @Query("type") int type,
                                                                          @Query("offset") int offset,
                                                                          @Query("limit") int limit);

    @GET("client/wallpaper/hotkeywords")
    Observable<HttpResult<PagedData<HotKeyWord>>> getHotKeywords(@Query("offset") int offset,
                                                                 @Query("limit") int limit);
}
