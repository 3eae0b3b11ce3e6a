package repository

import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord
import com.obvinor.feature.wallpaper.repo.entity.HttpResult
import com.obvinor.feature.wallpaper.repo.entity.PagedData
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The wallpaper library on the app's server: categories (the special ones hold wallpapers, the
 * others collections), collections, the wallpapers of a collection or category, the collection
 * search and the hot keywords; each list paged by offset and count.
 */
class WallpaperRepository {

    interface WallpaperApi {
        @GET("client/wallpaper/categories")
        suspend fun categories(
            @Query("isSpecial") special: Boolean,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<WallpaperCategory>>

        @GET("client/wallpaper/collections")
        suspend fun collections(
            @Query("categoryId") categoryId: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<WallpaperCollection>>

        @GET("client/wallpaper/collections/search")
        suspend fun searchCollections(
            @Query("keywords") keywords: List<String>,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<WallpaperCollection>>

        @GET("client/wallpaper/wallpapers")
        suspend fun wallpapers(
            @Query("collectionId") collectionId: String?,
            @Query("categoryId") categoryId: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<Wallpaper>>

        @GET("client/wallpaper/hotkeywords")
        suspend fun hotKeyWords(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
        ): HttpResult<PagedData<HotKeyWord>>
    }

    private val api by lazy { ApiClient.retrofit().create(WallpaperApi::class.java) }

    suspend fun getCategories(offset: Int, limit: Int, special: Boolean) =
        api.categories(special, offset, limit)

    /** The collections of [categoryId], or all collections when it is null. */
    suspend fun getCollections(categoryId: String?, offset: Int, limit: Int) =
        api.collections(categoryId, offset, limit)

    suspend fun searchCollections(keywords: List<String>, offset: Int, limit: Int) =
        api.searchCollections(keywords, offset, limit)

    suspend fun getCollectionWallpapers(collectionId: String, offset: Int, limit: Int) =
        api.wallpapers(collectionId, null, offset, limit)

    suspend fun getCategoryWallpapers(categoryId: String, offset: Int, limit: Int) =
        api.wallpapers(null, categoryId, offset, limit)

    suspend fun fetchHotKeyWords(offset: Int, limit: Int) = api.hotKeyWords(offset, limit)
}
